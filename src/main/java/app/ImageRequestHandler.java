/*
 * Base for image loaders: a subclass says which requests it can handle and loads one into a
 * Result. The Result holds either a decoded Bitmap or an InputStream, along with its source and an
 * orientation. The static helpers support a two-pass decode. createBitmapOptions turns on
 * bounds-only decoding when a target size is set, and calculateInSampleSize then picks the sample
 * size and clears that flag for the real decode. Replay and retries stay off unless a subclass
 * overrides them.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;

public abstract class ImageRequestHandler {

    public static final class Result {
        final Bitmap bitmap;
        final InputStream stream;
        final ImageLoader.LoadedFrom loadedFrom;
        final int orientation;

        public Result(Bitmap bitmap, ImageLoader.LoadedFrom loadedFrom) {
            // Both public constructors record orientation 0.
            this(Checks.notNull(bitmap, "bitmap == null"), (InputStream) null, loadedFrom, 0);
        }

        public Result(InputStream stream, ImageLoader.LoadedFrom loadedFrom) {
            this((Bitmap) null, Checks.notNull(stream, "stream == null"), loadedFrom, 0);
        }

        Result(Bitmap bitmap, InputStream stream, ImageLoader.LoadedFrom loadedFrom, int orientation) {
            // Exactly one of bitmap and stream is set
            if ((stream != null) == (bitmap != null)) {
                throw new AssertionError();
            }
            this.bitmap = bitmap;
            this.stream = stream;
            this.loadedFrom = Checks.notNull(loadedFrom, "loadedFrom == null");
            this.orientation = orientation;
        }
    }

    static BitmapFactory.Options createBitmapOptions(ImageRequest request) {
        boolean hasSize;
        if (request.targetWidth != 0 || request.targetHeight != 0) {
            hasSize = true;
        } else {
            hasSize = false;
        }

        boolean hasConfig;
        if (request.config != null) {
            hasConfig = true;
        } else {
            hasConfig = false;
        }

        BitmapFactory.Options options;
        if (!hasSize && !hasConfig) {
            // Null tells the caller that no options are needed when there is neither a target size
            // nor a bitmap config.
            options = null;
        } else {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = hasSize;
            if (hasConfig) {
                options.inPreferredConfig = request.config;
            }
        }

        return options;
    }

    public abstract ImageRequestHandler.Result load(ImageRequest request) throws IOException;

    boolean supportsReplay() {
        return false;
    }

    public abstract boolean canHandleRequest(ImageRequest request);

    int getRetryCount() {
        return 0;
    }

    boolean shouldRetry(NetworkInfo info) {
        return false;
    }

    static void calculateInSampleSize(int reqWidth, int reqHeight, int width, int height, BitmapFactory.Options options, ImageRequest request) {
        int sampleSize;
        // The sample size is the integer ratio of source to requested size, taken only when the
        // image is larger, and a zero request side is left out. For example, 4000x3000 to
        // 1000x1000 gives width 4 and height 3: fitInside takes 4 so both sides fit, otherwise 3
        // is used.
        if (height > reqHeight || width > reqWidth) {
            if (reqHeight == 0) {
                sampleSize = (int) Math.floor((double) ((float) width / (float) reqWidth));
            } else if (reqWidth == 0) {
                sampleSize = (int) Math.floor((double) ((float) height / (float) reqHeight));
            } else {
                int heightRatio = (int) Math.floor((double) ((float) height / (float) reqHeight));
                int widthRatio = (int) Math.floor((double) ((float) width / (float) reqWidth));
                if (request.fitInside) {
                    sampleSize = Math.max(heightRatio, widthRatio);
                } else {
                    sampleSize = Math.min(heightRatio, widthRatio);
                }
            }
        } else {
            sampleSize = 1;
        }

        options.inSampleSize = sampleSize;
        // Cleared so that the same options decode pixels next, not just bounds.
        options.inJustDecodeBounds = false;
    }

}
