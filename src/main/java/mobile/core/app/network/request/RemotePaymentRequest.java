/*
 * Relays the payment state task's nine outcomes to RemotePaymentCallback. On success the whole
 * StateRemotePaymentResponse reaches the host, and a reported error carries its message. Every
 * other outcome that is neither a network nor a server error becomes the textless onFailure.
 */
package mobile.core.app.network.request;

import com.ixdebex.mobiletr.network.protocol.response.StateRemotePaymentResponse;

import o.StateRemotePaymentTask;

/**
 * Hands the outcome of a StateRemotePaymentTask to the watch companion's callback.
 */
public class RemotePaymentRequest implements StateRemotePaymentTask.Callback {

    public interface RemotePaymentCallback {
        void onSuccess(StateRemotePaymentResponse response);

        void onNetworkError();

        void onServerError();

        void onError(String errorMessage);

        void onFailure();
    }

    private final RemotePaymentCallback callback;

    public RemotePaymentRequest(RemotePaymentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(StateRemotePaymentResponse response) {
        // The response is passed on unchanged; reading its fields is left to the callback.
        callback.onSuccess(response);
    }

    @Override
    public void onError(String message) {
        callback.onError(message);
    }

    @Override
    public void onConnectionError() {
        callback.onNetworkError();
    }

    @Override
    public void onError() {
        callback.onServerError();
    }

    @Override
    public void onResultCode(String code) {
        // The result code is not passed on.
        callback.onFailure();
    }

    @Override
    public void onCancelled() {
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
        // Unlike the host's own request adapters, this one drops the HTTP error text as well, so
        // the callback gets no message.
        callback.onFailure();
    }
}
