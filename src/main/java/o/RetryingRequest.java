/*
 * Base for requests that run behind a session refresh. While ready is set, start refreshes the
 * session first; otherwise it calls perform at once. On a 401, handleFailure refreshes and
 * retries, and SessionRefreshCallback then runs perform or passes the refresh error to the
 * listener.
 */
package o;

abstract class RetryingRequest<T> {
    private boolean ready = true;
    private int retryCount;
    private SessionRefresher scheduler;
    protected ApiContext host;
    protected RequestCallback<T> listener;
    protected RequestOptions options;

    protected abstract RequestError parseError(ApiResponse response);

    protected abstract void perform();

    protected abstract RequestError createDefaultError();

    RetryingRequest(ApiContext apiContext, RequestOptions requestOptions, RequestCallback<T> callback) {
        this.host = apiContext;
        if (requestOptions == null) {
            // Null options become defaults, so subclasses can read options without a null check.
            requestOptions = new RequestOptions();
        }
        this.options = requestOptions;
        this.scheduler = new SessionRefresher(apiContext);
        this.listener = callback;
    }

    protected final void setReady(boolean ready) {
        this.ready = ready;
    }

    protected final void handleFailure(ApiResponse response) {
        // On 401 the session is refreshed and the request retried, at most twice
        if (response.statusCode == 401) {
            // retryCount is never reset, so the limit covers the object's whole life: the first
            // two 401s each trigger a refresh and a new perform, and the third goes to parseError.
            int i = this.retryCount;
            if (i < 2) {
                this.retryCount = i + 1;
                this.scheduler.refresh(new SessionRefreshCallback(this));
                return;
            }
        }
        // If there is no listener, the parsed error is dropped.
        if (this.listener != null) {
            this.listener.onError(parseError(response));
        }
    }

    protected final void start() {
        // ready starts true, so by default a refresh comes before the first perform;
        // setReady(false) skips it.
        if (this.ready) {
            this.scheduler.refresh(new SessionRefreshCallback(this));
        } else {
            perform();
        }
    }
}
