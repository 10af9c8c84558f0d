/*
 * Maps the nine outcomes of a payment code request onto PinCallback's five methods; only the
 * request id on success and a failure message carry data through.
 */
package mobile.core.app.network.request;

import o.RemotePaymentTask;

/**
 * Hands the outcome of a RemotePaymentTask (the payment code's request id) to the watch
 * companion's callback.
 */
public class PinRequest implements RemotePaymentTask.Callback {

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
    public void onResult(String requestId) {
        // The request id is what the callback receives as its pin.
        callback.onPinReceived(requestId);
    }

    @Override
    public void onFailure(String message) {
        callback.onError(message);
    }

    @Override
    public void onDone() {
        callback.onNetworkError();
    }

    @Override
    public void onError() {
        callback.onServerError();
    }

    @Override
    public void onStart() {
        callback.onFailure();
    }

    @Override
    public void onCancel() {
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
    public void onProgress(String error, int code) {
        // Both the error text and the code are dropped, so the callback only learns that the
        // request failed.
        callback.onFailure();
    }
}
