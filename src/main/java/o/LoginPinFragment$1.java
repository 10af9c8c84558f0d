/*
 * Finishes a fast payment started after a fingerprint login by hiding the progress indicator and
 * showing a section on the fragment's listener.
 */
package o;

final class LoginPinFragment$1 implements CancelCallback {

    private LoginPinFragment fragment;

    LoginPinFragment$1(LoginPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String erroMessage) {
        fragment.getListener().hideProgress();
        // A failure shows section 24 with the error message.
        fragment.getListener().showSection(24, false, erroMessage);
    }

    @Override
    public void onSuccess() {
        fragment.getListener().hideProgress();
        fragment.getListener().showSection(26, false, Boolean.TRUE);
    }
}
