/*
 * Zooms by cropping the sensor's active array. A requested ratio becomes a centred crop rect that
 * is added to capture requests, and the pending completer is answered once a capture result
 * reports that same rect. Reset clears the crop and fails any pending request. The nested classes
 * are a fixed-size LIFO object pool and a variant that runs each call under a private lock.
 */
package o;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import java.util.Objects;

public final class peekAvailableContext implements getMediaMetadata.cancelAll {
    /**
     * Completer for the newest zoom request that no capture result has confirmed yet; it is
     * cleared after being answered.
     */
    private getSessionImplIfCallbackIsSet.INotificationSideChannel<Void> pendingZoomCompleter;
    private Rect pendingCropRect = null;
    private Rect cropRect = null;
    private final MediaMetadataCompat$Builder characteristics;

    public interface INotificationSideChannel<T> {
        T INotificationSideChannel();

        boolean INotificationSideChannel$Default(T t);
    }

    /**
     * Unsynchronized pool that holds released objects in pool[0..poolSize); the constructor
     * argument is the capacity and must be positive.
     */
    public static class cancel<T> implements INotificationSideChannel<T> {
        private final Object[] pool;
        private int poolSize;

        public cancel(int i) {
            if (i <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            this.pool = new Object[i];
        }

        @Override
        public T INotificationSideChannel() {
            // Returns null when empty; otherwise it takes the most recently released object and
            // nulls its slot, so the pool keeps no reference to it.
            if (this.poolSize <= 0) {
                return null;
            }
            int i = this.poolSize - 1;
            Object obj = this.pool[i];
            this.pool[i] = null;
            this.poolSize--;
            return (T) obj;
        }

        @Override
        public boolean INotificationSideChannel$Default(T t) {
            // Checks the occupied slots by identity. Releasing the same instance twice throws, and
            // a full pool returns false, leaving the object with the caller.
            int i = 0;
            boolean inPool;
            while (true) {
                if (i >= this.poolSize) {
                    inPool = false;
                    break;
                } else if (this.pool[i] == t) {
                    inPool = true;
                    break;
                } else {
                    i++;
                }
            }
            if (inPool) {
                throw new IllegalStateException("Already in the pool!");
            } else if (this.poolSize >= this.pool.length) {
                return false;
            } else {
                this.pool[this.poolSize] = t;
                this.poolSize++;
                return true;
            }
        }
    }

    /**
     * Same pool with every call serialized on a private lock.
     */
    public static final class notify<T> extends cancel<T> {
        private final Object lock = new Object();

        public notify(int i) {
            super(i);
        }

        @Override
        public final T INotificationSideChannel() {
            T instance;
            synchronized (this.lock) {
                instance = super.INotificationSideChannel();
            }
            return instance;
        }

        @Override
        public final boolean INotificationSideChannel$Default(T t) {
            boolean released;
            synchronized (this.lock) {
                released = super.INotificationSideChannel$Default(t);
            }
            return released;
        }
    }

    public peekAvailableContext(MediaMetadataCompat$Builder characteristics) {
        this.characteristics = characteristics;
    }

    @Override
    public final void INotificationSideChannel(MediaDescriptionCompat.INotificationSideChannel builder) {
        // No crop region is added until a zoom has been requested.
        if (this.cropRect != null) {
            builder.INotificationSideChannel.notify(MediaDescriptionCompat.cancel(CaptureRequest.SCALER_CROP_REGION), this.cropRect);
        }
    }

    @Override
    public final Rect cancel() {
        Rect rect = this.cropRect;
        // Without a zoom the full active array is reported; if the active array is missing,
        // requireNonNull throws.
        return rect == null ? (Rect) Objects.requireNonNull((Rect) this.characteristics.cancelAll(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)) : rect;
    }

    @Override
    public final float cancelAll() {
        Float f = (Float) this.characteristics.cancelAll(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        // A missing maximum defaults to 1.0, the same as the fixed minimum below.
        return f == null ? 1.0f : f.floatValue();
    }

    @Override
    public final float INotificationSideChannel() {
        return 1.0f;
    }

    @Override
    public final void INotificationSideChannel$Default(TotalCaptureResult totalCaptureResult) {
        Rect rect;
        if (this.pendingZoomCompleter != null) {
            CaptureRequest request = totalCaptureResult.getRequest();
            if (request == null) {
                rect = null;
            } else {
                rect = (Rect) request.get(CaptureRequest.SCALER_CROP_REGION);
            }
            // Only a result whose own crop region equals the pending rect answers the completer;
            // results carrying an older rect are ignored.
            if (this.pendingCropRect != null && this.pendingCropRect.equals(rect)) {
                this.pendingZoomCompleter.cancel((Void) null);
                this.pendingZoomCompleter = null;
                this.pendingCropRect = null;
            }
        }
    }

    @Override
    public final void INotificationSideChannel$Default() {
        // Both rects are cleared and any waiting completer is given an exception, so no zoom stays
        // pending.
        this.pendingCropRect = null;
        this.cropRect = null;
        if (this.pendingZoomCompleter != null) {
            this.pendingZoomCompleter.cancel(new addQueueItemAt.INotificationSideChannel("Camera is not active."));
            this.pendingZoomCompleter = null;
        }
    }

    @Override
    public final void INotificationSideChannel(float zoomRatio, getSessionImplIfCallbackIsSet.INotificationSideChannel<Void> completer) {
        Rect activeArray = (Rect) Objects.requireNonNull((Rect) this.characteristics.cancelAll(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE));
        // Example: a 4000x3000 active array at ratio 2 gives a 2000x1500 window at (1000, 750), so
        // the rect is (1000, 750, 3000, 2250); ratio 1 yields the whole array.
        float f2 = activeArray.width() / zoomRatio;
        float f3 = activeArray.height() / zoomRatio;
        float left = (activeArray.width() - f2) / 2.0f;
        float top = (activeArray.height() - f3) / 2.0f;
        this.cropRect = new Rect((int) left, (int) top, (int) (left + f2), (int) (top + f3));
        // A still-pending earlier request is failed before it is replaced, so each completer is
        // answered once.
        if (this.pendingZoomCompleter != null) {
            this.pendingZoomCompleter.cancel(new addQueueItemAt.INotificationSideChannel("There is a new zoomRatio being set"));
        }
        this.pendingCropRect = this.cropRect;
        this.pendingZoomCompleter = completer;
    }
}
