/*
 * Transformation that hands the bitmap, pool and target size to a center-crop utility. Every
 * instance equals every other and feeds the same fixed identifier bytes into disk cache keys.
 */
package o;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class CenterCrop extends BitmapTransformation {
    private static final byte[] ID_BYTES;
    
    static {
        // The bytes are encoded once with the key charset, so every digest update uses identical
        // input.
        ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(Key.CHARSET);
    }
    
    @Override
    protected final Bitmap transform(final BitmapPool bitmapPool, final Bitmap bitmap, final int outWidth, final int outHeight) {
        return TransformationUtils.centerCrop(bitmapPool, bitmap, outWidth, outHeight);
    }
    
    @Override
    public final boolean equals(final Object o) {
        return o instanceof CenterCrop;
    }
    
    @Override
    public final void updateDiskCacheKey(final MessageDigest messageDigest) {
        messageDigest.update(CenterCrop.ID_BYTES);
    }
    
    @Override
    public final int hashCode() {
        // A constant hash stays consistent with equals, which treats all instances as equal.
        return -599754482;
    }
}
