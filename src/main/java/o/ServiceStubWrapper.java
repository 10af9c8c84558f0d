/*
 * Adapts an AsyncRequest into a future factory: each create call wraps the stored request and the
 * given params in a resolver and gets a future for it from FutureAdapter. ResultCallback passes
 * each result, together with its completer, to AsyncRequest.complete.
 */
package o;

public final class ServiceStubWrapper implements AsyncRequest.Futures.Factory {
    public final AsyncRequest source;

    public ServiceStubWrapper(AsyncRequest request) {
        this.source = request;
    }

    @Override
    public final ResultFuture create(AsyncRequest.Params params) {
        return FutureAdapter.getFuture(new AsyncRequestResolver(this.source, params));
    }

    public static final class ResultCallback implements RequestResult.Listener {
        public final FutureAdapter.Completer handler;

        public ResultCallback(FutureAdapter.Completer completer) {
            this.handler = completer;
        }

        @Override
        public final void onResult(RequestResult result) {
            AsyncRequest.complete(this.handler, result);
        }
    }
}
