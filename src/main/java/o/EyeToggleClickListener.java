package o;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * The eye beside the login password: each tap shows or hides the typed password, keeping the
 * cursor at its end.
 */
final class EyeToggleClickListener implements View.OnClickListener {
    private final LoginFragment fragment;

    EyeToggleClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        view.setSelected(!view.isSelected());
        fragment.passwordEditText.setTransformationMethod(view.isSelected()
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        fragment.passwordEditText.setSelection(fragment.passwordEditText.getText().length());
    }
}
