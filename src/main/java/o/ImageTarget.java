/*
 * Holds one image request for a target object: the loader, a listener, the requested size, a
 * placeholder, a tag and a key, with the target reachable only through a weak reference.
 * Subclasses supply onLoadStarted and onResourceReady, and cancel only raises the cancelled flag.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

abstract class ImageTarget<T> {
    boolean cancelled;
    boolean loaded;
    final Object key;
    final boolean keepOriginal;
    final int placeholderId;
    final Drawable placeholderPTPartner;
    final ImageLoader request;
    final LoadListener listener;
    final String tag;
    final WeakReference<T> targetRef;
    final int height;
    final int width;

    /**
     * Weak reference that also points back to its ImageTarget. Code draining the loader's
     * referenceQueue after the target is collected can reach the request that owned it.
     */
    static final class TargetReference<M> extends WeakReference<M> {
        final ImageTarget owner;

        public TargetReference(ImageTarget imageTarget, M referent, ReferenceQueue<? super M> referenceQueue) {
            super(referent, referenceQueue);
            this.owner = imageTarget;
        }
    }

    abstract void onLoadStarted();

    abstract void onResourceReady(Bitmap bitmap, ImageLoader.Origin origin);

    ImageTarget(ImageLoader loader, T target, LoadListener listener, int height, int width, int placeholderId, Drawable placeholder, String tag, Object key, boolean keepOriginal) {
        this.request = loader;
        this.listener = listener;
        // A null target leaves targetRef null instead of wrapping null.
        this.targetRef = target == null ? null : new TargetReference<>(this, target, loader.referenceQueue);
        this.height = height;
        this.width = width;
        this.keepOriginal = keepOriginal;
        this.placeholderId = placeholderId;
        this.placeholderPTPartner = placeholder;
        this.tag = tag;
        // Without a key the target itself becomes the key, so each keyless target gets a distinct
        // key.
        this.key = key != null ? key : this;
    }

    void cancel() {
        this.cancelled = true;
    }
}
