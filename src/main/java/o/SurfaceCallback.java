package o;

import android.util.Size;
import android.view.Surface;

/**
 * Receives state, surface and size updates.
 */
public interface SurfaceCallback {
    void onEvent(SurfaceEvents.State state);

    void onSurfaceChanged(Surface surface, int format);

    void onSizeChanged(Size size);
}
