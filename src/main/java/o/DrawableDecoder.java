/*
 * Wraps a Drawable that is already decoded in a DrawableResource, and returns null when the input
 * is null.
 */
package o;

import android.graphics.drawable.Drawable;

import java.io.IOException;

public final class DrawableDecoder implements ResourceDecoder {
    @Override // o.ResourceDecoder
    public final boolean handles(Object obj, Options options) throws IOException {
        return true;
    }

    @Override // o.ResourceDecoder
    public final Resource decode(Object obj, int i, int i2, Options options) throws IOException {
        Drawable drawable = (Drawable) obj;
        if (drawable != null) {
            return new DrawableResource(drawable);
        }
        return null;
    }
}
