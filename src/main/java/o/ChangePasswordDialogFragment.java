/*
 * Dialog for changing a password, with old, new and repeat fields. Text watchers and focus
 * listeners call validateField and checkPasswordsMatch, which show messages in the error view
 * under each field. updateSubmitButton enables the submit button only when no error view is
 * visible, the new and repeat entries are equal and pass PasswordValidator, and all three fields
 * are non-empty. onCreateView must run before onViewCreated because the listeners use the views it
 * looks up. A global layout listener slides a tagged view up while the keyboard is shown.
 */
package o;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdebex.mobiletr.R;

public final class ChangePasswordDialogFragment extends RegistrationStatisticFactory implements mobile.core.app.ui.dialog.section.SectionDialog {
    /**
     * updateSubmitButton reads the visibility of these error views, not their text, to decide
     * whether any error is showing.
     */
    TextView errorNewPassword;
    TextView errorOldPassword;
    TextView errorRepeatPassword;
    EditText newPasswordEdit;
    EditText oldPasswordEdit;
    String passwordHint;
    EditText repeatPasswordEdit;
    /**
     * Read by UnsubscribeListener on success and passed to SessionPrefs.setPassword.
     */
    String subscriptionId;
    String token;
    /**
     * While typing (strict false), the format check applies only above this length: with 4, a
     * 3-character entry gets no format error, but a 5-character one is checked by
     * PasswordValidator.
     */
    private int typingValidationLength = 4;
    private TextView modifyButton;
    private ImageView closeButton;

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs after super so the dialog exists; a null getDialog() here would throw
        // NullPointerException.
        this.getDialog().getWindow().getAttributes().windowAnimations = 2131886339;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558487, container, false);
        oldPasswordEdit = view.findViewById(R.id.old_password_edittext);
        newPasswordEdit = view.findViewById(R.id.new_password_edittext);
        repeatPasswordEdit = view.findViewById(R.id.repeat_new_password_edittext);
        modifyButton = view.findViewById(R.id.modify_password_button);
        closeButton = view.findViewById(R.id.close_modify_pswd);
        errorOldPassword = view.findViewById(R.id.error_ol_password);
        errorNewPassword = view.findViewById(R.id.error_new_password);
        errorRepeatPassword = view.findViewById(R.id.error_repeat_password);
        // The button starts disabled with grey text, and only updateSubmitButton can enable it.
        modifyButton.setEnabled(false);
        modifyButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.brownGrey_text));
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keyboard handling is set up only when the layout contains a view carrying this tag.
        final View tagView = view.findViewWithTag(getString(2131821318));

        if (tagView != null) {
            final ChangePasswordDialogFragment fragment = this;
            view.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(view) {
                @Override
                public final void onKeyboardShown() {
                    // Slides the tagged view up by a dimension resource over 400 ms;
                    // onKeyboardHidden plays the reverse, from the same distance back to 0.
                    float pixels = fragment.getResources().getDimension(2131165450);
                    ObjectAnimator anim = ObjectAnimator.ofFloat(tagView, "translationY", 0.0F, -pixels);
                    anim.setDuration(400);
                    anim.setInterpolator(new AccelerateDecelerateInterpolator());
                    anim.start();
                }

                @Override
                public final void onKeyboardHidden() {
                    float pixels = fragment.getResources().getDimension(2131165450);
                    ObjectAnimator anim = ObjectAnimator.ofFloat(tagView, "translationY", -pixels, 0.0F);
                    anim.setDuration(400);
                    anim.setInterpolator(new AccelerateDecelerateInterpolator());
                    anim.start();
                }
            });
        }
        final ChangePasswordDialogFragment fragment = this;
        oldPasswordEdit.addTextChangedListener(new StringTextWatcher() {

            @Override
            public final void onTextChanged(String string) {
                // For an empty old password, clearErrors first wipes the other fields' errors,
                // then only this field is marked.
                if (TextUtils.isEmpty(fragment.oldPasswordEdit.getText().toString())) {
                    fragment.clearErrors();
                    fragment.setFieldState(true, fragment.oldPasswordEdit);
                    fragment.errorOldPassword.setText(fragment.getString(2131820845));
                    fragment.errorOldPassword.setVisibility(View.VISIBLE);
                } else {
                    fragment.setFieldState(false, fragment.oldPasswordEdit);
                    fragment.errorOldPassword.setText("");
                    fragment.errorOldPassword.setVisibility(View.INVISIBLE);
                }
                // Runs after every edit so the button follows the error views that were just
                // changed.
                fragment.updateSubmitButton();
            }
        });
        newPasswordEdit.addTextChangedListener(new StringTextWatcher() {

            @Override
            public final void onTextChanged(String string) {
                // The match check runs only when the field showed no error itself; validateField
                // has already hidden any earlier mismatch message through clearErrors.
                if (!fragment.validateField(fragment.newPasswordEdit, fragment.errorNewPassword, false)) {
                    fragment.checkPasswordsMatch(fragment.newPasswordEdit, fragment.repeatPasswordEdit, fragment.errorNewPassword);
                }
                fragment.updateSubmitButton();
            }
        });
        repeatPasswordEdit.addTextChangedListener(new StringTextWatcher() {

            @Override
            public final void onTextChanged(String string) {
                if (!fragment.validateField(fragment.repeatPasswordEdit, fragment.errorRepeatPassword, false)) {
                    fragment.checkPasswordsMatch(fragment.newPasswordEdit, fragment.repeatPasswordEdit, fragment.errorRepeatPassword);
                }
                fragment.updateSubmitButton();
            }
        });
        oldPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View focusedView, boolean hasFocus) {
                // Leaving an empty field is the only case that adds an error here; unlike the
                // watcher, this neither clears other errors nor updates the button.
                if (!hasFocus && TextUtils.isEmpty(fragment.oldPasswordEdit.getText().toString())) {
                    fragment.setFieldState(true, fragment.oldPasswordEdit);
                    fragment.errorOldPassword.setText(fragment.getString(2131820845));
                    fragment.errorOldPassword.setVisibility(View.VISIBLE);
                }
            }
        });
        newPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View focusedView, boolean hasFocus) {
                // Leaving the field applies the strict check (strict true), whatever the length.
                if (!hasFocus) {
                    if (!fragment.validateField(fragment.newPasswordEdit, fragment.errorNewPassword, true)) {
                        fragment.checkPasswordsMatch(fragment.newPasswordEdit, fragment.repeatPasswordEdit, fragment.errorNewPassword);
                    }
                }
            }
        });
        repeatPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View focusedView, boolean hasFocus) {
                if (!hasFocus) {
                    if (!fragment.validateField(fragment.repeatPasswordEdit, fragment.errorRepeatPassword, true)) {
                        fragment.checkPasswordsMatch(fragment.newPasswordEdit, fragment.repeatPasswordEdit, fragment.errorRepeatPassword);
                    }
                }
            }
        });
        modifyButton.setOnClickListener(new GetAliasRequestFactory(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Does nothing when either field is empty. On a mismatch it shows a message in textView but
     * leaves the field colours unchanged, and it never hides a message itself.
     */
    public final void checkPasswordsMatch(EditText editText, EditText editText2, TextView textView) {
        if (TextUtils.isEmpty(editText.getText().toString()) || TextUtils.isEmpty(editText2.getText().toString())) {
            return;
        }
        if (!editText.getText().toString().equals(editText2.getText().toString())) {
            textView.setText(getResources().getString(2131821123));
            textView.setVisibility(View.VISIBLE);
        }
    }

    // Returns true when an error was shown for the field.
    public final boolean validateField(EditText editText, TextView textView, boolean strict) {
        // Resets all three fields and error views, so validating one field also hides errors shown
        // on the others.
        clearErrors();
        if (TextUtils.isEmpty(editText.getText())) {
            setFieldState(true, editText);
            textView.setText(getString(2131820845));
            textView.setVisibility(View.VISIBLE);
            return true;
        }
        // Strict check, used on focus loss: any non-empty text that fails PasswordValidator is
        // flagged, whatever its length.
        if (strict && !PasswordValidator.isValid(editText.getText().toString())) {
            setFieldState(true, editText);
            textView.setText(getString(2131820862));
            textView.setVisibility(View.VISIBLE);
            return true;
        }
        // Non-strict check while typing: "abcde" (5 > 4) is validated, "abcd" is not.
        if (editText.getText().length() > typingValidationLength && !PasswordValidator.isValid(editText.getText().toString())) {
            setFieldState(true, editText);
            textView.setText(getString(2131820862));
            textView.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    public final void setFieldState(boolean hasError, EditText editText) {
        // True gives a red stroked background and red text; false restores the grey pair.
        if (hasError) {
            editText.setBackground(getResources().getDrawable(R.drawable.shape_square_button_stroked_red));
            editText.setTextColor(getResources().getColor(R.color.lightishRed_text));
            return;
        }
        editText.setBackground(getResources().getDrawable(R.drawable.shape_square_button_stroked_gray));
        editText.setTextColor(getResources().getColor(R.color.brownGrey_text));
    }

    @Override
    protected final String getRequestTag() {
        return getResources().getString(2131821245);
    }

    @Override
    public final int getDialogId() {
        // Fixed identifier this dialog reports through SectionDialog.
        return 43;
    }

    @Override
    public final boolean isCancelable() {
        return true;
    }

    /**
     * Called at the start of validateField and in the empty branch of the old-password watcher.
     */
    public final void clearErrors() {
        setFieldState(false, newPasswordEdit);
        setFieldState(false, oldPasswordEdit);
        setFieldState(false, repeatPasswordEdit);
        errorOldPassword.setText("");
        errorOldPassword.setVisibility(View.INVISIBLE);
        errorRepeatPassword.setText("");
        errorRepeatPassword.setVisibility(View.INVISIBLE);
        errorNewPassword.setText("");
        errorNewPassword.setVisibility(View.INVISIBLE);
    }

    public final void updateSubmitButton() {
        // Any visible error disables the button, whatever the fields contain.
        if (errorOldPassword.getVisibility() == View.VISIBLE || errorRepeatPassword.getVisibility() == View.VISIBLE || errorNewPassword.getVisibility() == View.VISIBLE) {
            modifyButton.setEnabled(false);
            modifyButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.brownGrey_text));
            return;
        }
        // Both entries must match and each must pass PasswordValidator; the button is then enabled
        // only if none of the three fields is empty.
        if (newPasswordEdit.getText().toString().equals(repeatPasswordEdit.getText().toString())
                && PasswordValidator.isValid(newPasswordEdit.getText().toString())
                && PasswordValidator.isValid(repeatPasswordEdit.getText().toString())) {
            if (!TextUtils.isEmpty(newPasswordEdit.getText().toString()) && !TextUtils.isEmpty(repeatPasswordEdit.getText().toString()) && !TextUtils.isEmpty(oldPasswordEdit.getText().toString())) {
                modifyButton.setEnabled(true);
                modifyButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_text));
                return;
            }
            return;
        }
        // Reached on a mismatch or when either entry fails PasswordValidator.
        modifyButton.setEnabled(false);
        modifyButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.brownGrey_text));
    }
}
