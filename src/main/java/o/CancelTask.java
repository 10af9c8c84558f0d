/*
 * Holds a target and a surface in public fields; run passes the target's cancel a new
 * IMediaControllerCallback$Stub built from 3 and the surface.
 */
package o;

import android.view.Surface;

public final class CancelTask implements Runnable {
    public onRetainNonConfigurationInstance target;
    public Surface surface;

    private CancelTask() {
    }

    public CancelTask(onRetainNonConfigurationInstance objectToVal, Surface nullableTypeVal) {
        this.target = objectToVal;
        this.surface = nullableTypeVal;
    }

    @Override
    public final void run() {
        this.target.cancel(new IMediaControllerCallback$Stub(3, this.surface));
    }
}
