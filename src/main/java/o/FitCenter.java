/*
 * Glide bitmap transformation that hands scaling to BitmapScaling.scaleToFit and identifies itself
 * by a fixed byte key built from its class name.
 */
package o;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class FitCenter extends BitmapTransform {

    private static final byte[] INotificationSideChannel = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(cancel);

    @Override
    protected final Bitmap INotificationSideChannel(BitmapReusePool transformationPool, Bitmap bitmap, int outWidth, int outHeight) {
        return BitmapScaling.scaleToFit(transformationPool, bitmap, outWidth, outHeight);
    }

    /**
     * All instances are equal, which matches the constant hashCode and the identical bytes each
     * instance writes into the digest.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof FitCenter;
    }

    @Override
    public final void cancel(MessageDigest digest) {
        digest.update(INotificationSideChannel);
    }

    @Override
    public final int hashCode() {
        return 1572326941;
    }
}
