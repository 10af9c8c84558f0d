/*
 * Cancel handler that TaskExecutor attaches to each coordinate request, so cancelling the future
 * first calls the request callback's cancel.
 */
package o;

final class ErrorCancelAdapterTwo implements TaskExecutor.CancellableExecutor.CancellableFuture.CancelHandler {
    private RequestTask.Callback callback;

    ErrorCancelAdapterTwo(RequestTask.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel() {
        this.callback.cancel();
    }
}
