/*
 * Pulls available images from a reader into shared image-reader state when notified. It also
 * provides a small task that releases a Surface and a table of attribute indices. During notify,
 * the state's lock is held for the whole drain, so other code that locks on it cannot change
 * pendingImages meanwhile. Once the state is closed, a notification does nothing. Images are
 * acquired one at a time until none is returned or the reader's limit is reached.
 */
package o;

import android.view.Surface;

public final class Group implements MediaControllerCompat$Callback$MediaControllerCallbackApi21.cancelAll {
    public final ImageReaderState cancelAll;

    public Group(ImageReaderState memo) {
        this.cancelAll = memo;
    }

    /**
     * Acquires at most it.getDefaultImpl() images per call. For example, with a limit of 4 and six
     * images ready, the loop stops after storing and processing the fourth.
     */
    @Override
    public final void notify(MediaControllerCompat$Callback$MediaControllerCallbackApi21 it) {
        ImageReaderState state = this.cancelAll;
        synchronized (state.lock) {
            if (!state.closed) {
                int availableImages = 0;
                AcquiredImage image;
                do {
                    try {
                        image = it.cancel();

                    } catch (IllegalStateException e) {
                        // A failed acquire is logged and treated like an empty reader, which ends
                        // the loop.
                        INotificationSideChannel$Default.cancelAll("MetadataImageReader", "Failed to acquire next image.", e);
                        image = null;
                    } catch (Throwable th) {
                        // Any other throwable is rethrown, and the lock is released as control
                        // leaves the synchronized block.
                        throw th;
                    }
                    if (image != null) {
                        availableImages++;
                        // Images are stored under the key from their info, and processImages runs
                        // after every single insert rather than once at the end.
                        state.pendingImages.put(image.getInfo().getKey(), image);
                        state.processImages();
                        continue;
                    }
                }
                while (image != null && availableImages < it.getDefaultImpl());
            }
        }
    }

    /**
     * Runnable that releases the wrapped Surface when run and holds no other state.
     */
    public static final class cancel implements Runnable {
        public final Surface INotificationSideChannel;

        public cancel(Surface surface) {
            this.INotificationSideChannel = surface;
        }

        @Override
        public final void run() {
            this.INotificationSideChannel.release();
        }
    }

    // indices into the attribute array below
    public static final class notify {
        public static final int AudioAttributesImplApi21Parcelizer = 16;
        public static final int AudioAttributesImplApi26Parcelizer = 15;
        public static final int INotificationSideChannel = 1;
        public static final int INotificationSideChannel$Default = 0;
        public static final int INotificationSideChannel$Stub = 7;
        public static final int INotificationSideChannel$Stub$Proxy = 9;
        public static final int IconCompatParcelizer = 14;
        public static final int RemoteActionCompatParcelizer = 12;
        public static final int asBinder = 6;
        public static final int asInterface = 4;
        public static final int cancelAll = 2;
        public static final int getDefaultImpl = 8;
        public static final int getInterfaceDescriptor = 11;
        /**
         * Seventeen resource ids. The index constants in this class cover 0 to 16 with one
         * constant each; for example, asInterface is 4 and selects the fifth value.
         */
        public static final int[] cancel = new int[]{2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252};
        public static final int notify = 3;
        public static final int onTransact = 13;
        public static final int read = 10;
        public static final int setDefaultImpl = 5;
    }
}
