/*
 * Pairs camera images with capture-result metadata by a shared timestamp key and hands out the
 * matched pairs, forwarding its int and Surface queries to a wrapped reader. Capture results
 * arrive through the callback built in the constructor and wait in setDefaultImpl; unmatched
 * images wait in asBinder. INotificationSideChannel() joins entries with equal keys, adds each
 * pair to images and notifies the client listener. cancel() hands out pairs oldest first, and
 * cancelAll() returns the newest after closing earlier unacquired ones. All state is guarded by
 * the cancelAll lock, and after INotificationSideChannel$Stub() runs, new capture results are
 * ignored.
 */
package o;

import android.media.ImageReader;
import android.util.LongSparseArray;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class pause implements MediaControllerCompat$Callback$MediaControllerCallbackApi21, getRepeatMode.cancel {
    Executor listenerExecutor;
    MediaControllerCompat$Callback$MediaControllerCallbackApi21.cancelAll listener;
    /**
     * Images already returned by cancel() or cancelAll(); cancelAll() skips these when it closes
     * stale images.
     */
    private final List<isCaptioningEnabled> acquiredImages;
    private MediaControllerCompat$Callback$MediaControllerCallbackApi21.cancelAll imageAvailableListener;
    /**
     * Index into images of the next entry cancel() returns; once it reaches images.size(), both
     * acquire methods throw.
     */
    private int nextIndex;
    /**
     * Images not yet paired, keyed by timestamp; LongSparseArray keeps keys sorted, so keyAt(0) is
     * the oldest.
     */
    public final LongSparseArray<isCaptioningEnabled> asBinder;
    public final Object cancelAll = new Object();
    /**
     * Closed flag; the capture callback and the close method return early once it is true.
     */
    public boolean cancel;
    setRepeatMode notify;
    /**
     * Capture-result infos not yet paired, keyed by the capture result's asBinder() value.
     */
    final LongSparseArray<lambda$getRegions$0$MappGeofencingClient.notify> setDefaultImpl;
    private final MediaControllerCompat$Callback$MediaControllerCallbackApi21 delegate;
    /**
     * Matched pairs in arrival order; the matching step keeps at most getDefaultImpl() of them.
     */
    private final List<isCaptioningEnabled> images;

    private pause(MediaControllerCompat$Callback$MediaControllerCallbackApi21 delegate) {
        this.setDefaultImpl = new LongSparseArray();
        this.asBinder = new LongSparseArray();
        this.acquiredImages = new ArrayList();
        this.notify = new setRepeatMode() {
            @Override
            public final void cancel(stop captureResult) {
                super.cancel(captureResult);
                pause reader = pause.this;
                // A result that arrives after close is dropped; otherwise it is stored and
                // matching runs at once, so an image that came first is paired now.
                synchronized (reader.cancelAll) {
                    if (reader.cancel) {
                        return;
                    }
                    reader.setDefaultImpl.put(captureResult.asBinder(), new setIsContextMinimal(captureResult));
                    reader.INotificationSideChannel();
                }
            }
        };
        this.imageAvailableListener = new Group(this);
        this.cancel = false;
        this.delegate = delegate;
        this.nextIndex = 0;
        // delegate must be assigned before this line because getDefaultImpl() reads it; the value
        // only sets the list's initial capacity.
        this.images = new ArrayList(getDefaultImpl());
    }

    pause(int width, int height, int format, int maxImages) {
        this(new getRegionsData.Default(ImageReader.newInstance(width, height, format, maxImages)));
    }

    /**
     * Returns null when nothing is matched. With three pairs and none acquired, indexes 0 and 1
     * are closed, index 2 is returned, and nextIndex becomes 3.
     */
    @Override
    public final isCaptioningEnabled cancelAll() {
        synchronized (this.cancelAll) {
            if (this.images.isEmpty()) {
                return null;
            }
            if (this.nextIndex >= this.images.size()) {
                throw new IllegalStateException("Maximum image number reached.");
            }
            List<isCaptioningEnabled> arrayList = new ArrayList();
            // The loop stops one short of the end, so the newest pair, the one being returned, is
            // never closed here.
            for (int i = 0; i < this.images.size() - 1; i++) {
                if (!this.acquiredImages.contains(this.images.get(i))) {
                    arrayList.add((isCaptioningEnabled) this.images.get(i));
                }
            }
            for (isCaptioningEnabled staleImage : arrayList) {
                staleImage.close();
            }
            // Moving nextIndex to the last index makes every earlier pair count as consumed for
            // later cancel() calls.
            this.nextIndex = this.images.size() - 1;
            List list = this.images;
            int i2 = this.nextIndex;
            this.nextIndex = i2 + 1;
            isCaptioningEnabled image = (isCaptioningEnabled) list.get(i2);
            this.acquiredImages.add(image);
            return image;
        }
    }

    /**
     * Hands out pairs oldest first. With images [a, b], successive calls return a, then b, then
     * throw until a removal lowers nextIndex. Returns null while images is empty.
     */
    @Override
    public final isCaptioningEnabled cancel() {
        synchronized (this.cancelAll) {
            if (this.images.isEmpty()) {
                return null;
            } else if (this.nextIndex >= this.images.size()) {
                throw new IllegalStateException("Maximum image number reached.");
            } else {
                List list = this.images;
                int i = this.nextIndex;
                this.nextIndex = i + 1;
                isCaptioningEnabled image = (isCaptioningEnabled) list.get(i);
                this.acquiredImages.add(image);
                return image;
            }
        }
    }

    @Override
    public final void INotificationSideChannel$Stub() {
        synchronized (this.cancelAll) {
            if (this.cancel) {
                return;
            }
            // A copy is iterated, so any change to images while an image closes cannot break the
            // loop.
            for (isCaptioningEnabled image : new ArrayList<isCaptioningEnabled>(this.images)) {
                image.close();
            }
            this.images.clear();
            // Pairs are closed before the delegate, and then the flag is set, which also stops the
            // capture callback from queuing more infos.
            this.delegate.INotificationSideChannel$Stub();
            this.cancel = true;
        }
    }

    /**
     * This method and the next three forward to the delegate while holding the lock;
     * getDefaultImpl() also caps how many pairs are kept.
     */
    @Override
    public final int asBinder() {
        int asBinder;
        synchronized (this.cancelAll) {
            asBinder = this.delegate.asBinder();
        }
        return asBinder;
    }

    @Override
    public final int setDefaultImpl() {
        int setDefaultImpl;
        synchronized (this.cancelAll) {
            setDefaultImpl = this.delegate.setDefaultImpl();
        }
        return setDefaultImpl;
    }

    @Override
    public final int getDefaultImpl() {
        int defaultImpl;
        synchronized (this.cancelAll) {
            defaultImpl = this.delegate.getDefaultImpl();
        }
        return defaultImpl;
    }

    @Override
    public final Surface asInterface() {
        Surface asInterface;
        synchronized (this.cancelAll) {
            asInterface = this.delegate.asInterface();
        }
        return asInterface;
    }

    /**
     * Both arguments must be non-null. The delegate is given this reader's own listener on the
     * same executor, and the client listener is called later from the matching step.
     */
    @Override
    public final void notify(MediaControllerCompat$Callback$MediaControllerCallbackApi21.cancelAll listener, Executor executor) {
        synchronized (this.cancelAll) {
            this.listener = (MediaControllerCompat$Callback$MediaControllerCallbackApi21.cancelAll) Objects.requireNonNull(listener);
            this.listenerExecutor = (Executor) Objects.requireNonNull(executor);
            this.delegate.notify(this.imageAvailableListener, executor);
        }
    }

    /**
     * Clears the client listener and executor; pairs are still added to images, but no callback
     * follows.
     */
    @Override
    public final void INotificationSideChannel$Default() {
        synchronized (this.cancelAll) {
            this.listener = null;
            this.listenerExecutor = null;
        }
    }

    @Override
    public final void INotificationSideChannel$Default(isCaptioningEnabled image) {
        synchronized (this.cancelAll) {
            synchronized (this.cancelAll) {
                int indexOf = this.images.indexOf(image);
                if (indexOf >= 0) {
                    this.images.remove(indexOf);
                    // A removal at or before nextIndex shifts later entries down, so nextIndex
                    // follows. With [a, b, c] and nextIndex 2, removing a leaves [b, c] with
                    // nextIndex 1, still pointing at c.
                    if (indexOf <= this.nextIndex) {
                        this.nextIndex--;
                    }
                }
                this.acquiredImages.remove(image);
            }
        }
    }

    public final void INotificationSideChannel() {
        synchronized (this.cancelAll) {
            MediaControllerCompat$Callback$MediaControllerCallbackApi21.cancelAll imageListener;
            // pair pending image infos with the images of the same timestamp
            for (int size = this.setDefaultImpl.size() - 1; size >= 0; size--) {
                lambda$getRegions$0$MappGeofencingClient.notify imageInfo = (lambda$getRegions$0$MappGeofencingClient.notify) this.setDefaultImpl.valueAt(size);
                long timestamp = imageInfo.cancelAll();
                // An info with no image under the same key stays pending for a later call.
                isCaptioningEnabled image = (isCaptioningEnabled) this.asBinder.get(timestamp);
                if (image != null) {
                    this.asBinder.remove(timestamp);
                    this.setDefaultImpl.removeAt(size);
                    // Both entries leave the pending arrays before wrapping, so neither can be
                    // matched twice.
                    getRepeatMode matchedImage = new prepareFromMediaId(image, imageInfo);
                    imageListener = null;
                    Executor executor;
                    synchronized (this.cancelAll) {
                        if (this.images.size() < getDefaultImpl()) {
                            synchronized (matchedImage) {
                                matchedImage.INotificationSideChannel$Default.add(this);
                            }
                            this.images.add(matchedImage);
                            imageListener = this.listener;
                            executor = this.listenerExecutor;
                        } else {
                            // Once images holds getDefaultImpl() pairs, the new pair is logged and
                            // closed instead of kept, and no listener is told.
                            o.INotificationSideChannel$Default.cancelAll("TAG", "Maximum image number reached.");
                            matchedImage.close();
                            executor = null;
                        }
                    }
                    // The listener runs on its executor when one is set, otherwise on this thread,
                    // and it receives this reader rather than the pair.
                    if (imageListener != null) {
                        if (executor != null) {
                            executor.execute(new onShuffleModeChanged(this, imageListener));
                        } else {
                            imageListener.notify(this);
                        }
                    }
                }
            }
            // drop entries older than the oldest entry on the other side
            synchronized (this.cancelAll) {
                if (!(this.asBinder.size() == 0 || this.setDefaultImpl.size() == 0)) {
                    Long oldestImageTimestamp = (Long) this.asBinder.keyAt(0);
                    Long oldestInfoTimestamp = (Long) this.setDefaultImpl.keyAt(0);
                    // Equal oldest keys would already have been joined by the loop above, so
                    // meeting them here throws.
                    if (oldestInfoTimestamp.equals(oldestImageTimestamp)) {
                        throw new IllegalArgumentException();
                    }
                    // Entries older than the other side's oldest can never find a partner. For
                    // images keyed 10 and 30 and one info keyed 20, image 10 is closed and removed
                    // and image 30 stays.
                    if (oldestInfoTimestamp.longValue() > oldestImageTimestamp.longValue()) {
                        for (int i = this.asBinder.size() - 1; i >= 0; i--) {
                            if (this.asBinder.keyAt(i) < oldestInfoTimestamp.longValue()) {
                                ((isCaptioningEnabled) this.asBinder.valueAt(i)).close();
                                this.asBinder.removeAt(i);
                            }
                        }
                    } else {
                        // Stale infos are just removed, since they hold no image to close.
                        for (int i = this.setDefaultImpl.size() - 1; i >= 0; i--) {
                            if (this.setDefaultImpl.keyAt(i) < oldestImageTimestamp.longValue()) {
                                this.setDefaultImpl.removeAt(i);
                            }
                        }
                    }
                }
            }
        }
    }
}
