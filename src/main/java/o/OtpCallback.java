/*
 * Reports the result of the fast payment started in finishFastPayment. Both paths hide progress;
 * success shows section 26, and an error shows its message in section 24.
 */
package o;

final class OtpCallback implements CancelCallback {
    private LoginFragment fragment;

    OtpCallback(LoginFragment instance) {
        fragment = instance;
    }

    @Override
    public final void onSuccess() {
        fragment.getListener().hideProgress();
        LoginFragment.getAccessListener(fragment).showSection(26, false, true);
    }

    @Override
    public final void onError(String error) {
        fragment.getListener().hideProgress();
        LoginFragment.getUserListener(fragment).showSection(24, false, error);
    }
}
