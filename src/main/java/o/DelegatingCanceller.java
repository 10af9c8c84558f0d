/*
 * Cancel handler that, when a CancellableFuture is cancelled, forwards the event to an
 * OptionsTask.Listener by calling its cancelAll.
 */
package o;

public final class DelegatingCanceller implements TaskExecutor.CancellableExecutor.CancellableFuture.CancelHandler {
    private OptionsTask.Listener delegate;

    public DelegatingCanceller(OptionsTask.Listener listener) {
        this.delegate = listener;
    }

    @Override
    public final void onCancel() {
        this.delegate.cancelAll();
    }
}
