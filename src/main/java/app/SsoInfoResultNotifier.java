/*
 * Runnable that delivers a GetInfoSSOResponse to an SsoInfoPresenter's callback, choosing
 * onErrorCode, onSuccess or onError from the error code. The constructor stores the presenter and
 * response, and run only reads them.
 */
package app;

import com.ixdebex.mobiletr.network.protocol.response.GetInfoSSOResponse;

public final class SsoInfoResultNotifier implements Runnable {
    private SsoInfoPresenter listener;
    private GetInfoSSOResponse response;

    @Override
    public final void run() {
        BasePresenter presenter = this.listener;
        GetInfoSSOResponse getInfoSSOResponse = this.response;
        String errorCode = getInfoSSOResponse.getErrorCode();
        if (errorCode != null) {
            // Code "201" is checked first and goes to onErrorCode before isSuccess is asked; a
            // null code skips this check.
            if (errorCode.equals("201")) {
                ((SsoInfoPresenter.Listener) presenter.callback).onErrorCode(errorCode);
                return;
            }
        }
        // Every other code, null included, goes to isSuccess: on true the username is passed to
        // onSuccess, otherwise the error message goes to onError.
        if (SsoInfoPresenter.isSuccess(errorCode)) {
            ((SsoInfoPresenter.Listener) presenter.callback).onSuccess(getInfoSSOResponse.getUsername());
        } else {
            ((SsoInfoPresenter.Listener) presenter.callback).onError(getInfoSSOResponse.getErrorMessage());
        }
    }

    public SsoInfoResultNotifier(SsoInfoPresenter presenter, GetInfoSSOResponse getInfoSSOResponse) {
        this.listener = presenter;
        this.response = getInfoSSOResponse;
    }
}
