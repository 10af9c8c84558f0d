package o;

/**
 * A pending address lookup of the search screen is cancelled (a newer text replaced it): its
 * listener stops waiting, as on a timeout.
 */
final class AddressLookupCallback implements TaskExecutor.CancellableExecutor.CancellableFuture.CancelHandler {
    private final GeocodingTask.Callback callback;

    AddressLookupCallback(GeocodingTask.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel() {
        this.callback.onInterrupted();
    }
}
