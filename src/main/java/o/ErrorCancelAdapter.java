/*
 * Cancel handler that TaskExecutor attaches to a restaurant text request, so cancelling that
 * future first calls the callback's cancel.
 */
package o;

final class ErrorCancelAdapter implements TaskExecutor.CancellableExecutor.CancellableFuture.CancelHandler {
    private RequestTask.Callback callback;

    ErrorCancelAdapter(RequestTask.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel() {
        this.callback.cancel();
    }
}
