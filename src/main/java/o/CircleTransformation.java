/*
 * Turns a bitmap into a circular one for Picasso. It crops the centred square of the source,
 * paints that square through a clamped shader as an anti-aliased circle on a new bitmap of the
 * same side, and recycles the intermediate bitmaps so only the circle is returned.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

final class CircleTransformation implements com.squareup.picasso.Transformation {
  @Override
  public final Bitmap transform(Bitmap source) {
    int size = Math.min(source.getWidth(), source.getHeight());
    // Centres the crop. Example: a 200x100 source gives size 100, x 50 and y 0, keeping the middle
    // 100x100.
    int x = (source.getWidth() - size) / 2;
    int y = (source.getHeight() - size) / 2;
    Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
    if (squaredBitmap != source) {
      source.recycle();
    }
    Bitmap.Config config = source.getConfig();
    if (config == null) {
      config = Bitmap.Config.ARGB_8888;
    }
    Bitmap bitmap = Bitmap.createBitmap(size, size, config);
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint();
    BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    paint.setShader(shader);
    paint.setAntiAlias(true);
    // The radius is half the side and the centre is at (r, r), so the circle touches all four
    // edges of the square.
    float r = size / 2f;
    canvas.drawCircle(r, r, r, paint);
    squaredBitmap.recycle();
    return bitmap;
  }

  @Override
  public final String key() {
    // Picasso folds this key into its cache key, so every instance of this transformation is
    // treated as the same one.
    return "circle";
  }
}
