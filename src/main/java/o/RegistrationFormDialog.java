/*
 * Builds the add-product registration form: a domain, a card ID and a CVC field, each with its own
 * error label, plus a submit button that is enabled only while isFormValid holds and the domain is
 * not refused. Every edit runs text watchers that re-check the button and repaint that field's
 * error look. When the domain field loses focus with text in it, a background length lookup
 * starts, and its reply sets maxLength and domainValid. Those two fields and lastCvc, which
 * CvcInputListener fills, are the shared state read by isFormValid and isCardIdValid, so each
 * callback that changes them re-evaluates the button.
 */
package o;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.MainView;

public final class RegistrationFormDialog extends RegistrationStatisticFactory implements mobile.core.app.ui.dialog.section.SectionDialog {
    EditText cardIdInput;
    TextView cardIdError;
    EditText cvcInput;
    /**
     * CVC accepted by the last check. While it is null any CVC text passes; otherwise the field
     * must equal it exactly.
     */
    String lastCvc;
    TextView cvcError;
    EditText domainInput;
    TextView circuitError;
    TextView submitButton;
    Animation inAnimation;
    Animation outAnimation;
    /**
     * Longest card ID allowed for the current domain, set by the length lookup. A value of 0 means
     * no limit is known, and then a card ID only has to be non-empty.
     */
    Integer maxLength = Integer.valueOf(0);
    /**
     * Starts true so the form can become valid before any domain check returns. Only
     * onLocked (the domain refused) sets it to false.
     */
    Boolean domainValid = Boolean.valueOf(true);
    private TextView addProductButton;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the window's animation style. getDialog() is dereferenced without a null check, so
        // this relies on the fragment being shown as a dialog.
        getDialog().getWindow().getAttributes().windowAnimations = 2131886339;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the returned view is handed back to the fragment rather than
        // added to container here.
        View rootView = inflater.inflate(2131558477, container, false);
        View closeButton = rootView.findViewById(com.ixdebex.mobiletr.R.id.registration_step_1_close);
        this.circuitError = (TextView) rootView.findViewById(com.ixdebex.mobiletr.R.id.dialogAddProductCircuitError);
        this.cardIdError = (TextView) rootView.findViewById(com.ixdebex.mobiletr.R.id.dialogAddProductCardIdError);
        this.cvcError = (TextView) rootView.findViewById(com.ixdebex.mobiletr.R.id.dialogAddProductCvcError);
        this.domainInput = (EditText) rootView.findViewById(com.ixdebex.mobiletr.R.id.registration_domain);
        this.cardIdInput = (EditText) rootView.findViewById(com.ixdebex.mobiletr.R.id.registration_card_id);
        this.cvcInput = (EditText) rootView.findViewById(com.ixdebex.mobiletr.R.id.registration_cvc);
        this.addProductButton = (TextView) rootView.findViewById(com.ixdebex.mobiletr.R.id.aggiungiProdottoCTA);
        this.submitButton = (TextView) rootView.findViewById(com.ixdebex.mobiletr.R.id.registration_button);
        // Several views are looked up above and listeners are wired in onViewCreated, so those
        // fields are only safe to use after this method returns.
        closeButton.setOnClickListener(new CloseClickListener(this));
        this.inAnimation = AnimationUtils.loadAnimation(getActivity(), 2130772029);
        this.outAnimation = AnimationUtils.loadAnimation(getActivity(), 2130771997);
        this.inAnimation.start();
        this.outAnimation.start();
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives the anonymous watchers below a named reference to this dialog's fields.
        RegistrationFormDialog dialog = this;
        // Enables the submit button only while the whole form is valid.
        final class SubmitStateWatcher extends StringTextWatcher {
            final RegistrationFormDialog dialog;

            SubmitStateWatcher(RegistrationFormDialog registrationFormDialog) {
                this.dialog = registrationFormDialog;
            }

            @Override
            public final void onTextUpdated(String str) {
                // Example: domain "abc", card ID empty. isFormValid is false, so the button is
                // disabled with grey text.
                if (!this.dialog.isFormValid() || !this.dialog.domainValid.booleanValue()) {
                    this.dialog.submitButton.setEnabled(false);
                    this.dialog.submitButton.setTextColor(ContextCompat.getColor(this.dialog.getActivity(), com.ixdebex.mobiletr.R.color.brownGrey_text));
                } else {
                    this.dialog.submitButton.setEnabled(true);
                    this.dialog.submitButton.setTextColor(ContextCompat.getColor(this.dialog.getActivity(), com.ixdebex.mobiletr.R.color.white_text));
                }
            }
        }
        // One instance is added to all three fields, so an edit in any of them re-evaluates the
        // button.
        StringTextWatcher submitStateWatcher = new SubmitStateWatcher(this);
        // The add-product button and the submit button get the same kind of click listener.
        this.addProductButton.setOnClickListener(new AddProductClickListener(this));
        this.domainInput.addTextChangedListener(submitStateWatcher);
        this.domainInput.addTextChangedListener(new StringTextWatcher() {
            @Override
            public final void onTextUpdated(String str) {
                // An empty domain shows the same message the focus listener uses. A non-empty
                // domain that was refused keeps the refusal message. Otherwise the warning icon,
                // error background and red text set by showError are undone and the label is
                // hidden.
                if (TextUtils.isEmpty(dialog.domainInput.getText().toString())) {
                    dialog.domainInput.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.shape_button_stroked_darkbluegray20);
                    dialog.circuitError.setText(dialog.getString(2131820845));
                    dialog.showError(dialog.domainInput, dialog.circuitError);
                } else if (!dialog.domainValid.booleanValue()) {
                    dialog.domainInput.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.shape_button_stroked_brownishgrey50);
                    dialog.circuitError.setText(dialog.getString(2131820849));
                    dialog.showError(dialog.domainInput, dialog.circuitError);
                } else {
                    dialog.domainInput.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.shape_button_stroked_brownishgrey50);
                    dialog.domainInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    dialog.domainInput.setBackground(dialog.getResources().getDrawable(com.ixdebex.mobiletr.R.drawable.shape_button_stroked_brownishgrey50));
                    dialog.domainInput.setTextColor(ContextCompat.getColor(dialog.getActivity(), com.ixdebex.mobiletr.R.color.brownGreyTwo_text));
                    // 4 is View.INVISIBLE, so the hidden label keeps its space in the layout.
                    dialog.circuitError.setVisibility(4);
                }
            }
        });
        // Checks the domain when the field loses focus.
        final class FocusChangeListener implements View.OnFocusChangeListener, core.GetCardLengthTask.Listener {
            private RegistrationFormDialog dialog;

            FocusChangeListener(RegistrationFormDialog registrationFormDialog) {
                this.dialog = registrationFormDialog;
            }

            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
                // The lookup runs on the network manager's executor and reports back through this
                // object's onLocked, onFailure, onLength, onHttpError or onError.
                if (!hasFocus && !TextUtils.isEmpty(this.dialog.domainInput.getText())) {
                    this.dialog.getListener().getNetworkManager().requestExecutor.execute(new core.GetCardLengthTask(this.dialog.domainInput.getText().toString(), this));
                }
                // Leaving the field empty shows the empty-domain error without any lookup.
                if (!hasFocus && TextUtils.isEmpty(this.dialog.domainInput.getText())) {
                    this.dialog.circuitError.setText(this.dialog.getString(2131820845));
                    this.dialog.showError(this.dialog.domainInput, this.dialog.circuitError);
                }
            }

            @Override
            public final void onLocked() {
                // Marks the domain as refused. With domainValid now false, the check below takes
                // the disabled branch, and the flag stays false until a later onFailure or
                // onLength resets it.
                this.dialog.domainValid = Boolean.valueOf(false);
                if (!this.dialog.isFormValid() || !this.dialog.domainValid.booleanValue()) {
                    this.dialog.submitButton.setEnabled(false);
                    this.dialog.submitButton.setTextColor(ContextCompat.getColor(this.dialog.getActivity(), com.ixdebex.mobiletr.R.color.brownGrey_text));
                } else {
                    this.dialog.submitButton.setEnabled(true);
                    this.dialog.submitButton.setTextColor(ContextCompat.getColor(this.dialog.getActivity(), com.ixdebex.mobiletr.R.color.white_text));
                }
                this.dialog.circuitError.setText(this.dialog.getString(2131820849));
                this.dialog.showError(this.dialog.domainInput, this.dialog.circuitError);
            }

            @Override
            public final void onFailure() {
                // A failed lookup drops any earlier limit and does not block the form, so card IDs
                // fall back to the non-empty rule.
                this.dialog.maxLength = Integer.valueOf(0);
                this.dialog.domainValid = Boolean.valueOf(true);
                if (!this.dialog.isFormValid() || !this.dialog.domainValid.booleanValue()) {
                    this.dialog.submitButton.setEnabled(false);
                    this.dialog.submitButton.setTextColor(ContextCompat.getColor(this.dialog.getActivity(), com.ixdebex.mobiletr.R.color.brownGrey_text));
                } else {
                    this.dialog.submitButton.setEnabled(true);
                    this.dialog.submitButton.setTextColor(ContextCompat.getColor(this.dialog.getActivity(), com.ixdebex.mobiletr.R.color.white_text));
                }
            }

            @Override
            public final void onHttpError(String str, int i) {
                this.dialog.getListener().handleErrorCode(i);
            }

            @Override
            public final void onError(String str) {
                // Only "201" opens a section; other codes are ignored.
                if (str.equals("201")) {
                    this.dialog.getListener().showSection(96, true, new Object[0]);
                }
            }

            @Override
            public final void onLength(Integer domainMaxLength) {
                // A successful lookup clears any earlier refusal and sets the card ID limit. For
                // example, a limit of 10 makes a 12-character card ID fail at the button check
                // just below.
                this.dialog.domainValid = Boolean.valueOf(true);
                this.dialog.maxLength = domainMaxLength;
                // Clears any error set on the field through EditText.setError.
                this.dialog.domainInput.setError(null);
                if (!this.dialog.isFormValid() || !this.dialog.domainValid.booleanValue()) {
                    this.dialog.submitButton.setEnabled(false);
                    this.dialog.submitButton.setTextColor(ContextCompat.getColor(this.dialog.getActivity(), com.ixdebex.mobiletr.R.color.brownGrey_text));
                } else {
                    this.dialog.submitButton.setEnabled(true);
                    this.dialog.submitButton.setTextColor(ContextCompat.getColor(this.dialog.getActivity(), com.ixdebex.mobiletr.R.color.white_text));
                }
                this.dialog.domainInput.setBackground(this.dialog.getResources().getDrawable(com.ixdebex.mobiletr.R.drawable.shape_button_stroked_brownishgrey50));
                this.dialog.domainInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                this.dialog.domainInput.setTextColor(ContextCompat.getColor(this.dialog.getActivity(), com.ixdebex.mobiletr.R.color.brownGreyTwo_text));
                this.dialog.circuitError.setVisibility(4);
            }
        }

        // The card ID field has its own focus listener; the domain lookup starts only from the
        // domain field.
        this.domainInput.setOnFocusChangeListener(new FocusChangeListener(this));
        this.cardIdInput.setOnFocusChangeListener(new CardIdFocusListener(this));
        this.cardIdInput.addTextChangedListener(submitStateWatcher);
        this.cardIdInput.addTextChangedListener(new StringTextWatcher() {
            @Override
            public final void onTextUpdated(String str) {
                if (TextUtils.isEmpty(dialog.cardIdInput.getText().toString())) {
                    dialog.cardIdInput.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.shape_button_stroked_darkbluegray20);
                } else {
                    dialog.cardIdInput.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.shape_button_stroked_brownishgrey50);
                }
                // A valid ID clears the error look and returns early, so no message is set.
                if (dialog.isCardIdValid(str)) {
                    dialog.cardIdInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    dialog.cardIdInput.setBackground(dialog.getResources().getDrawable(com.ixdebex.mobiletr.R.drawable.shape_button_stroked_brownishgrey50));
                    dialog.cardIdInput.setTextColor(ContextCompat.getColor(dialog.getActivity(), com.ixdebex.mobiletr.R.color.brownGreyTwo_text));
                    dialog.cardIdError.setVisibility(4);
                    return;
                }
                // With no known limit, the ID fails only when it is empty, so the empty-domain
                // message is reused. With a limit, its value replaces "$number"; for example,
                // maxLength 8 puts "8" in the text.
                if (dialog.maxLength.intValue() == 0) {
                    dialog.cardIdError.setText(dialog.getString(2131820845));
                } else {
                    dialog.cardIdError.setText(dialog.getResources().getString(2131820841).replace("$number", String.valueOf(dialog.maxLength)));
                }
                dialog.showError(dialog.cardIdInput, dialog.cardIdError);
            }
        });
        this.cvcInput.addTextChangedListener(submitStateWatcher);
        this.cvcInput.addTextChangedListener(new StringTextWatcher() {
            @Override
            public final void onTextUpdated(String str) {
                if (TextUtils.isEmpty(dialog.cvcInput.getText().toString())) {
                    dialog.cvcInput.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.shape_button_stroked_darkbluegray20);
                } else {
                    dialog.cvcInput.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.shape_button_stroked_brownishgrey50);
                }
                // The error appears only when a checked CVC exists and the text differs from it.
                // For example, lastCvc "123" with text "124" shows the error, and a null lastCvc
                // never does.
                if (dialog.lastCvc == null || dialog.lastCvc.equals(str)) {
                    dialog.cvcInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    dialog.cvcInput.setBackground(dialog.getResources().getDrawable(com.ixdebex.mobiletr.R.drawable.shape_button_stroked_brownishgrey50));
                    dialog.cvcInput.setTextColor(ContextCompat.getColor(dialog.getActivity(), com.ixdebex.mobiletr.R.color.brownGreyTwo_text));
                    dialog.cvcError.setVisibility(4);
                    return;
                }
                dialog.cvcError.setText(dialog.getString(2131820843));
                dialog.showError(dialog.cvcInput, dialog.cvcError);
            }
        });
        // Submitting uses the same click listener as the add-product button.
        this.submitButton.setOnClickListener(new AddProductClickListener(this));
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        // Creates the shared tracker on first use and reuses it afterwards.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        Activity activity = getActivity();
        MainView host = getListener();
        // Records one analytics event each time this view is created, tagged with the single entry
        // in this list.
        ArrayList<String> list = new ArrayList<>();
        list.add("visitor_login");
        tracker.trackListEvent(activity, host, false, list, "Aggiungi prodotto", null, null, null,
                "aggiungi prodotto", "aggiungi prodotto", "altro");
    }

    /**
     * Passes only when all of these hold: the domain and card ID are non-empty, the card ID passes
     * isCardIdValid, the domain is not refused, and the CVC equals lastCvc when one is set. An
     * empty CVC passes while lastCvc is null.
     */
    final boolean isFormValid() {
        String domainTxt = this.domainInput.getText().toString();
        String cardIdtxt = this.cardIdInput.getText().toString();
        String cvcTxt = this.cvcInput.getText().toString();
        return !TextUtils.isEmpty(domainTxt) && !TextUtils.isEmpty(cardIdtxt) && isCardIdValid(cardIdtxt) && this.domainValid.booleanValue() && (this.lastCvc == null || this.lastCvc.equals(cvcTxt));
    }

    /**
     * With a known limit only the length is checked, so an empty ID passes here and isFormValid's
     * own emptiness test rejects it. With limit 8, "12345678" passes and "123456789" fails. With
     * limit 0, any non-empty ID passes.
     */
    final boolean isCardIdValid(String cardIdtxt) {
        return this.maxLength.intValue() != 0 ? cardIdtxt.length() <= this.maxLength.intValue() : !TextUtils.isEmpty(cardIdtxt);
    }

    /**
     * Applies the shared error look: the label is made visible, a warning icon goes on the field's
     * right side, and the field gets an error background and red text. The watchers and lookup
     * callbacks undo each part separately when the field becomes valid.
     */
    final void showError(EditText input, TextView error) {
        error.setVisibility(View.VISIBLE);
        input.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(com.ixdebex.mobiletr.R.drawable.warningicon), null);
        input.setBackground(getResources().getDrawable(com.ixdebex.mobiletr.R.drawable.shape_bg_user_login_error));
        input.setTextColor(ContextCompat.getColor(getActivity(), com.ixdebex.mobiletr.R.color.lightishRed_text));
    }

    @Override
    public final int getDialogId() {
        return 33;
    }

    @Override
    public final boolean isCancelable() {
        return true;
    }

    @Override
    protected final String getRequestTag() {
        // Read from a string resource, so the base class always gets a non-null tag and cancels by
        // it.
        return getResources().getString(2131821261);
    }
}
