/*
 * Declares operations to get a bitmap of a given size and config, get a reusable one, return a
 * bitmap, trim by level and clear.
 */
package o;

import android.graphics.Bitmap;

public interface BitmapCache {

    Bitmap obtain(int width, int height, Bitmap.Config config);

    void clear();

    void trim(int level);

    void recycle(Bitmap bitmap);

    Bitmap obtainReusable(int width, int height, Bitmap.Config config);
}
