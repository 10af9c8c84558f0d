/*
 * Toggles the login password field between masked and plain text on each click, using the clicked
 * view's selected flag as the current state.
 */
package app;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import o.LoginFragment;

public final class PasswordToggleListener implements View.OnClickListener {
    private LoginFragment fragment;

    public PasswordToggleListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LoginFragment fragment = this.fragment;
        // Selected means the password is currently shown, so this click masks it again.
        if (view.isSelected()) {
            view.setSelected(false);
            fragment.passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            return;
        }
        view.setSelected(true);
        fragment.passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }
}
