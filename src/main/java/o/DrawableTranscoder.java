/*
 * Turns a `Drawable` resource into bytes by choosing a delegate from the drawable's runtime type.
 * A `BitmapDrawable` has its bitmap wrapped in a holder tied to the shared pool, and that holder
 * goes to the bitmap transcoder. An `AnimatedDrawable` holder goes unchanged to the GIF
 * transcoder. Any other drawable yields null.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableTranscoder implements Transcoder<Drawable, byte[]>
{
    private final Transcoder<Bitmap, byte[]> bitmapTranscoder;
    private final Transcoder<AnimatedDrawable, byte[]> gifTranscoder;
    private final BitmapCache pool;
    
    public DrawableTranscoder(final BitmapCache pool, final Transcoder<Bitmap, byte[]> bitmapTranscoder, final Transcoder<AnimatedDrawable, byte[]> gifTranscoder) {
        this.pool = pool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }
    
    @Override
    public final ResourceHolder<byte[]> transcode(final ResourceHolder<Drawable> resource, final TranscodeOptions options) {
        final Drawable drawable = resource.get();
        if (drawable instanceof BitmapDrawable) {
            final Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            // A drawable without a bitmap is passed on as a null resource
            return this.bitmapTranscoder.transcode(bitmap != null ? new BitmapHolder(bitmap, this.pool) : null, options);
        }
        if (drawable instanceof AnimatedDrawable) {
            // The raw cast is sound because the check above proves the drawable is an
            // `AnimatedDrawable`, so the same holder is reused instead of being rewrapped.
            return this.gifTranscoder.transcode((ResourceHolder<AnimatedDrawable>) (ResourceHolder) resource, options);
        }
        // Drawables of any other kind produce no bytes, so callers must handle a null result.
        return null;
    }
}
