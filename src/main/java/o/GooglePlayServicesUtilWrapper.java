/*
 * Passes surface notifications to a video dialog listener, calling VideoDialog.handleSurface with
 * the listener's outer object only while the listener reports itself active.
 */
package o;

public final class GooglePlayServicesUtilWrapper implements SurfaceListener {
    private VideoDialog.Listener listener;

    public GooglePlayServicesUtilWrapper(VideoDialog.Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSurface(DisplaySurface displaySurface) {
        VideoDialog.Listener listener = this.listener;
        if (listener.isActive()) {
            VideoDialog.handleSurface(listener.outer);
        }
    }
}
