package o;

import android.view.View;

/** The fingerprint button of the login screen: asks for the fingerprint again. */
final class FingerprintClickListener implements View.OnClickListener {
    private final LoginFragment fragment;

    FingerprintClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LoginFragment.startFingerprintLogin(fragment);
    }
}
