package o;

import android.graphics.BitmapFactory;

/** Sizes for decoding an image no larger than it is shown. */
final class ImageSizes {

    private ImageSizes() {
    }

    /**
     * The largest power of two that keeps both sides of the decoded image at least as large as
     * requested (bounds read with inJustDecodeBounds).
     */
    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
