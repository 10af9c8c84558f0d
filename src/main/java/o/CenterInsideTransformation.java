/*
 * Bitmap transformation that delegates the scaling to BitmapTransforms.centerInside, using the
 * given pool and target size.
 */
package o;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class CenterInsideTransformation extends BitmapTransformBase {

  // Cache key id of this transformation
  private static final byte[] ID_BYTES =
      "com.bumptech.glide.load.resource.bitmap.CenterInside".getBytes(CenterInsideTransformation.KEY_CHARSET);

  @Override
  protected Bitmap transform(
      BitmapCache pool,
      Bitmap toTransform,
      int outWidth,
      int outHeight) {
    return BitmapTransforms.centerInside(pool, toTransform, outWidth, outHeight);
  }

  /**
   * Every instance is equal and hashCode is constant, so all instances share one cache identity,
   * matching the fixed ID_BYTES key.
   */
  @Override
  public boolean equals(Object o) {
    return o instanceof CenterInsideTransformation;
  }

  @Override
  public void updateCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
  }

  @Override
  public int hashCode() {
    return -670243078;
  }
}
