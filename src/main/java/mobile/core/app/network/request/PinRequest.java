package mobile.core.app.network.request;

import o.RemotePaymentTask;

/**
 * Hands the outcome of a RemotePaymentTask (the payment code's request id) to the watch
 * companion's callback.
 */
public class PinRequest implements RemotePaymentTask.Listener {

    public interface PinCallback {
        void onPinReceived(String pin);

        void onError(String errorMessage);

        void onServerError();

        void onFailure();

        void onNetworkError();
    }

    private final PinCallback callback;

    public PinRequest(PinCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPaymentPending(String requestId) {
        callback.onPinReceived(requestId);
    }

    @Override
    public void onError(String message) {
        callback.onError(message);
    }

    @Override
    public void onNoConnection() {
        callback.onNetworkError();
    }

    @Override
    public void onGenericError() {
        callback.onServerError();
    }

    @Override
    public void onAlreadyRecharged() {
        callback.onFailure();
    }

    @Override
    public void onUnauthorized() {
        callback.onFailure();
    }

    @Override
    public void onRequestFailed() {
        callback.onFailure();
    }

    @Override
    public void onFailure() {
        callback.onFailure();
    }

    @Override
    public void onHttpError(String error, int code) {
        callback.onFailure();
    }
}
