/*
 * Wraps an already decoded Bitmap as a DecodedResource. handles accepts anything, decode only
 * casts, and the size is reported from the bitmap's byte count.
 */
package o;

import android.graphics.Bitmap;

import java.io.IOException;

public final class BitmapResourceDecoder implements ResourceDecoder {
    @Override
    public final DecodedResource decode(Object source, int width, int height, DecodeOptions options)
            throws IOException {
        // width, height and options are ignored, and a source that is not a Bitmap fails here with
        // ClassCastException.
        Bitmap bitmap = (Bitmap) source;
        return new BitmapResourceDecoder.BitmapResource(bitmap);
    }

    @Override
    public final boolean handles(Object source, DecodeOptions options) throws IOException {
        // Because every source is accepted, the cast in decode is the only type check.
        return true;
    }

    static final class BitmapResource implements DecodedResource {
        private final Bitmap bitmap;

        BitmapResource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public final Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @Override
        public final int getSize() {
            return BitmapUtil.getByteSize(this.bitmap);
        }

        @Override
        public final Object get() {
            return this.bitmap;
        }

        /**
         * Left empty, so releasing leaves the wrapped bitmap untouched.
         */
        @Override
        public final void release() {
        }
    }
}
