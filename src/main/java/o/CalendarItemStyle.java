/*
 * Builds an immutable style for calendar day cells from a style resource and applies it to a
 * TextView. from reads insets, colors, stroke and shape through one TypedArray, recycles it, and
 * passes the values to the private constructor, which rejects negative insets. applyTo turns the
 * stored values into a new shape background on each call, wrapped in a ripple where supported and
 * inset by the stored Rect, and sets the text color.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.widget.TextView;

final class CalendarItemStyle {

  private final ShapeStyle shapeAppearance;
  private final ColorStateList fillColor;
  private final ColorStateList textColor;
  private final ColorStateList strokeColor;
  private final int strokeWidth;
  final Rect insets;

  private CalendarItemStyle(
      ColorStateList fillColor,
      ColorStateList textColor,
      ColorStateList strokeColor,
      int strokeWidth,
      ShapeStyle shapeAppearance,
      Rect insets) {
    if (insets.left < 0) {
      throw new IllegalArgumentException();
    }
    if (insets.top < 0) {
      throw new IllegalArgumentException();
    }
    if (insets.right < 0) {
      throw new IllegalArgumentException();
    }
    if (insets.bottom < 0) {
      throw new IllegalArgumentException();
    }
    this.insets = insets;
    this.textColor = textColor;
    this.fillColor = fillColor;
    this.strokeColor = strokeColor;
    this.strokeWidth = strokeWidth;
    this.shapeAppearance = shapeAppearance;
  }

  /**
   * Creates a {@link CalendarItemStyle} from a theme overlay attrs using the given styleResId.
   *
   * @param context the Context for for the {@link CalendarItemStyle}
   * @param itemStyleResId The resource id of the style to use to create the {@link
   *     CalendarItemStyle}
   */
  static CalendarItemStyle from(Context context, int itemStyleResId) {
    if (itemStyleResId == 0) {
      throw new IllegalArgumentException(
          "Cannot create a CalendarItemStyle with a styleResId of 0");
    }

    int[] attrs = ResourceIds.Styleable.CALENDAR_ITEM;
    TypedArray a = context.obtainStyledAttributes(itemStyleResId, attrs);
    // The styleable indexes are not in field order: start is 0, end 1, top 2, bottom 3, and each
    // defaults to 0 pixels. Start and end go into the Rect's left and right slots unchanged.
    int insetStart = a.getDimensionPixelOffset(0, 0);
    int insetTop = a.getDimensionPixelOffset(2, 0);
    int insetEnd = a.getDimensionPixelOffset(1, 0);
    int insetBottom =
        a.getDimensionPixelOffset(3, 0);
    Rect insets = new Rect(insetStart, insetTop, insetEnd, insetBottom);
    // Fill, text and stroke colors come from indexes 4, 9 and 7. Stroke width comes from index 8,
    // rounded to whole pixels, with a default of 0.
    ColorStateList fillColor = CommonUtils.getColorStateList(
        context, a, 4);
    ColorStateList textColor = CommonUtils.getColorStateList(
        context, a, 9);
    ColorStateList strokeColor = CommonUtils.getColorStateList(
        context, a, 7);
    int strokeWidth = a.getDimensionPixelSize(8, 0);
    // Shape resource ids at indexes 5 and 6 feed the builder, and a fixed corner size of 0 is the
    // fallback corner size.
    ShapeStyle.Builder shapeAppearanceBuilder =
        ShapeStyle.fromStyle(
                context,
            a.getResourceId(5, 0),
            a.getResourceId(6, 0),
            new FixedCornerSize(0));
    ShapeStyle shapeAppearanceModel = new ShapeStyle(shapeAppearanceBuilder, (byte) 0);
    // Recycled only after every attribute has been read, because a recycled TypedArray can no
    // longer be read; any new reads must go above this.
    a.recycle();
    return new CalendarItemStyle(
        fillColor, textColor, strokeColor, strokeWidth, shapeAppearanceModel, insets);
  }

  void applyTo(TextView textView) {
    // Both drawables get the same shape. The first gets fill and stroke and is what is drawn. The
    // second stays unfilled and serves as the ripple mask that limits the ripple to the shape.
    ShapedDrawable shapeDrawable = new ShapedDrawable();
    ShapedDrawable shapeDrawableTemplate = new ShapedDrawable();
    shapeDrawable.setShapeAppearanceModel(shapeAppearance);
    shapeDrawableTemplate.setShapeAppearanceModel(shapeAppearance);
    // Fill is written straight into the drawable state, so onStateChange is called with the
    // current state to re-resolve the color. The check skips this when the color is unchanged.
    if (shapeDrawable.drawableState.fillColor != fillColor) {
      shapeDrawable.drawableState.fillColor = fillColor;
      shapeDrawable.onStateChange(shapeDrawable.getState());
    }
    shapeDrawable.setStroke(strokeWidth, strokeColor);
    textView.setTextColor(textColor);

    Drawable background;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      background =
          new RippleDrawable(textColor.withAlpha(30), shapeDrawable, shapeDrawableTemplate);
    } else {
      background = shapeDrawable;
    }

    ViewHelpers.setBackground(
        textView, new InsetDrawable(background, insets.left, insets.top, insets.right, insets.bottom));
  }
}
