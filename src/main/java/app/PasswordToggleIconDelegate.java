/*
 * Turns a TextInputLayout's end icon into a show/hide password toggle. initialize sets the eye
 * drawable and its description, registers this object as the click, edit-text-attached and
 * end-icon-changed listener, and masks the field when its input type is a password type. The
 * icon's checked state means the text is shown plainly: it is set on attach and refreshed by a
 * text watcher before every edit. Clicking swaps the transformation method and keeps the cursor
 * where it was.
 */
package app;

import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class PasswordToggleIconDelegate extends EndIconDelegate implements TextInputLayout.OnEditTextAttachedListener, TextInputLayout.OnEndIconChangedListener, View.OnClickListener {
    /**
     * Re-syncs the checked state before each edit, so it still matches if something else changed
     * the transformation method.
     */
    final TextWatcher textWatcher = new TextWatcherAdapter() {
        @Override
        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            PasswordToggleIconDelegate.this.endIconView.setChecked(!(PasswordToggleIconDelegate.this.textInputLayout.editText != null && PasswordToggleIconDelegate.this.textInputLayout.editText.getTransformationMethod() instanceof PasswordTransformationMethod));
        }
    };
    /**
     * The delegate itself, held as listener references so the same objects are added to the
     * layout's listener lists.
     */
    private final TextInputLayout.OnEditTextAttachedListener onEditTextAttachedListener = this;
    private final TextInputLayout.OnEndIconChangedListener onEndIconChangedListener = this;

    public PasswordToggleIconDelegate(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    @Override
    final void initialize() {
        this.textInputLayout.setEndIconDrawable(DrawableLoader.getDrawable(this.context, com.karumi.dexter.R.drawable.design_password_eye));
        this.textInputLayout.setEndIconContentDescription(this.textInputLayout.getResources().getText(com.karumi.dexter.R.string.password_toggle_content_description));
        this.textInputLayout.setEndIconOnClickListener(this);
        TextInputLayout textInputLayout = this.textInputLayout;
        TextInputLayout.OnEditTextAttachedListener attachedListener = this.onEditTextAttachedListener;
        textInputLayout.editTextAttachedListeners.add(attachedListener);
        // A listener added after an EditText is already attached would miss that event, so the
        // callback is fired here by hand.
        if (textInputLayout.editText != null) {
            attachedListener.onEditTextAttached(textInputLayout);
        }
        TextInputLayout layout = this.textInputLayout;
        TextInputLayout.OnEndIconChangedListener iconChangedListener = this.onEndIconChangedListener;
        layout.endIconChangedListeners.add(iconChangedListener);
        EditText editText = this.textInputLayout.editText;
        // 16, 128, 144 and 224 are the password input types
        if ((editText == null || !(editText.getInputType() == 16 || editText.getInputType() == 128 || editText.getInputType() == 144 || editText.getInputType() == 224)) ? false : true) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public final void onEditTextAttached(TextInputLayout textInputLayout) {
        EditText editText = textInputLayout.editText;
        textInputLayout.setEndIconVisible(true);
        textInputLayout.setEndIconCheckable(true);
        this.endIconView.setChecked(!(this.textInputLayout.editText != null && this.textInputLayout.editText.getTransformationMethod() instanceof PasswordTransformationMethod));
        // Removing the watcher first keeps it from being added twice when attach fires more than
        // once, as it can here and from the layout.
        editText.removeTextChangedListener(this.textWatcher);
        editText.addTextChangedListener(this.textWatcher);
    }

    @Override
    public final void onEndIconChanged(TextInputLayout textInputLayout, int previousIconMode) {
        EditText editText = textInputLayout.editText;
        // Only when the layout switches away from end-icon mode 1 is the field masked again and a
        // reset task posted to run later on the view's thread.
        if (editText != null && previousIconMode == 1) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            editText.post(new PasswordToggleResetTask(this, editText));
        }
    }

    @Override
    public final void onClick(View view) {
        EditText editText = this.textInputLayout.editText;
        if (editText != null) {
            // The selection end is saved so the cursor can be put back after the transformation
            // swap; a negative value means there is no selection, and nothing is restored.
            int selectionEnd = editText.getSelectionEnd();
            if (this.textInputLayout.editText != null && (this.textInputLayout.editText.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                editText.setTransformationMethod(null);
            } else {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            if (selectionEnd >= 0) {
                editText.setSelection(selectionEnd);
            }
            this.textInputLayout.cancel(this.textInputLayout.read, this.textInputLayout.INotificationSideChannel$Stub$Proxy);
        }
    }
}
