package o;

import android.view.View;

/**
 * The login button: logs the stored user in with the typed password. An empty password does
 * nothing.
 */
final class LoginClickListener implements View.OnClickListener {
    private final LoginFragment fragment;

    LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String password = fragment.passwordEditText.getText().toString();
        if (password.isEmpty()) {
            return;
        }
        fragment.loginError.setVisibility(View.GONE);
        fragment.getListener().showProgress();
        fragment.loadSession(fragment.getActivity(), SessionPrefs.getUsername(fragment.getActivity()), password);
    }
}
