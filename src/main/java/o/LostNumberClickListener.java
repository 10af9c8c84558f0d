package o;

import android.view.View;

/** The login OTP screen's "lost the number": the user gives the number again (74). */
final class LostNumberClickListener implements View.OnClickListener {
    private final LoginOtpFragment fragment;

    LostNumberClickListener(LoginOtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getListener().showSection(74, true, true);
    }
}
