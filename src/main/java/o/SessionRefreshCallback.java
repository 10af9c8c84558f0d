/*
 * Links a session refresh back to a RetryingRequest: on success it runs the request's perform, and
 * on failure it passes the error straight to the request's listener.
 */
package o;

final class SessionRefreshCallback implements RequestCallback {
    private RetryingRequest request;

    SessionRefreshCallback(RetryingRequest retryingRequest) {
        this.request = retryingRequest;
    }

    public final void onResult(Object obj) {
        this.request.perform();
    }

    public final void onError(RequestError error) {
        this.request.listener.onError(error);
    }
}
