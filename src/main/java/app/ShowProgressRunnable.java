/*
 * Shows a resource message on the callback owner's view and switches that view into its loading
 * state.
 */
package app;

public final class ShowProgressRunnable implements Runnable {
    private RequestCallback callback;

    public ShowProgressRunnable(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.owner.view.showMessageResource(2131821289);
        this.callback.owner.view.setLoading(true);
    }
}
