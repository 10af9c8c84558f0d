/*
 * Toggles whether the form's password field shows plain text, using the clicked view's selected
 * state as the record of the current mode.
 */
package app;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

public final class PasswordVisibilityClickListener implements View.OnClickListener {
    private PasswordForm worker;

    public PasswordVisibilityClickListener(PasswordForm passwordForm) {
        this.worker = passwordForm;
    }

    @Override
    public final void onClick(View view) {
        PasswordForm adjusterPinController = this.worker;

        // A selected view means the text is shown: clicking deselects it and masks the field. An
        // unselected view becomes selected and reveals the text.
        if (view.isSelected()) {
            view.setSelected(false);
            adjusterPinController.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            view.setSelected(true);
            adjusterPinController.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }
}
