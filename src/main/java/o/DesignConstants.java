/*
 * Shared constants: boxed Integer and Float values, several PointF instances, an ActivityHolder, a
 * ColorFilter, an empty Integer array, the default typeface and a one-pixel bitmap. All of them
 * are created once, when the interface is first initialized, and every implementing or referencing
 * class shares those same objects.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.graphics.Typeface;

public interface DesignConstants {

  Integer ONE = 1;
  Integer TWO = 2;
  Integer THREE = 3;
  Integer FOUR = 4;
  Integer FIVE = 5;

  /**
   * Interface fields are implicitly public static final, but only the reference is fixed: PointF
   * is mutable, so a change to x or y by any user is seen by every other user.
   */
  PointF ORIGIN_POINT = new PointF();
  PointF SCALE_POINT = new PointF();

  Float FIFTEEN_F = 15.0f;
  Float SIXTEEN_F = 16.0f;
  Float SEVENTEEN_F = 17.0f;

  PointF STUB_POINT = new PointF();
  PointF DISCONNECT_POINT = new PointF();
  Float ZERO_F = 0.0f;
  PointF ICON_POINT = new PointF();

  ActivityHolder ACTIVITY_HOLDER = new ActivityHolder();

  Float ONE_F = 1.0f;
  /**
   * An alias holds the same boxed Float object as the field it names, so ZERO_F_ALIAS_2 == ZERO_F
   * holds by reference.
   */
  Float ZERO_F_ALIAS = ZERO_F;
  Float ZERO_F_ALIAS_2 = ZERO_F_ALIAS;
  Float TWO_F = 2.0f;
  Float THREE_F = 3.0f;
  Float FOUR_F = 4.0f;
  Float FIVE_F = 5.0f;
  Float SIX_F = 6.0f;
  Float SEVEN_F = 7.0f;
  Float EIGHT_F = 8.0f;
  Float NINE_F = 9.0f;
  Float TEN_F = 10.0f;
  Float ELEVEN_F = 11.0f;
  Float TWELVE_F = 12.0f;
  Float TWELVE_POINT_ONE_F = 12.1f;
  Float THIRTEEN_F = 13.0f;
  Float FOURTEEN_F = 14.0f;
  Float FIFTEEN_F_ALIAS = FIFTEEN_F;
  Float SIXTEEN_F_ALIAS = SIXTEEN_F;
  Float SEVENTEEN_F_ALIAS = SEVENTEEN_F;
  Float EIGHTEEN_F = 18.0f;

  ColorFilter COLOR_FILTER = new ColorFilter();

  Integer[] EMPTY_INTEGERS = {};

  Typeface DEFAULT_TYPEFACE = Typeface.DEFAULT;

  /**
   * Built during interface initialization: 1x1 pixels storing only an alpha channel.
   */
  Bitmap PLACEHOLDER_BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
}
