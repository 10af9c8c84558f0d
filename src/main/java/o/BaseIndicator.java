/*
 * Reads a progress indicator's height, stroke width, animation settings and colors from styled
 * attributes once, in the constructor, into public fields for subclasses to use, and leaves
 * prepare to each subclass. Indicator colors come from one color value, an int-array resource or,
 * when unset, the colorPrimary theme attribute. The track color falls back to a dimmed copy of the
 * first indicator color.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

public abstract class BaseIndicator {
    public int indicatorHeight;
    public int animationDuration;
    public int animationMode;
    public int[] indicatorColors;
    public int trackColor;
    public int strokeWidth;

    protected BaseIndicator(final Context context, final AttributeSet set, final int defStyleAttr, final int defStyleRes) {
        this.indicatorColors = new int[0];
        final int dimensionPixelSize = context.getResources().getDimensionPixelSize(2131165661);
        final TypedArray obtainStyledAttributes = StyledAttributes.obtainStyledAttributes(context, set, StyleableRes.CircularProgress.indicatorStyle, defStyleAttr, defStyleRes);
        this.indicatorHeight = Utils.getDimension(context, obtainStyledAttributes, 8, dimensionPixelSize);
        // The stroke is capped at half the height with integer division, so a height of 9 allows a
        // stroke of at most 4.
        this.strokeWidth = Math.min(Utils.getDimension(context, obtainStyledAttributes, 7, 0), this.indicatorHeight / 2);
        this.animationMode = obtainStyledAttributes.getInt(4, 0);
        this.animationDuration = obtainStyledAttributes.getInt(1, 0);
        if (!obtainStyledAttributes.hasValue(2)) {
            this.indicatorColors = new int[] { Utils.getColor(context, com.melrerel.sdk.R.attr.colorPrimary, -1) };
        }
        else if (obtainStyledAttributes.peekValue(2).type != 1) {
            // A value whose type is not 1 is read as one color; type 1 is handled below as the id
            // of an int-array resource.
            this.indicatorColors = new int[] { obtainStyledAttributes.getColor(2, -1) };
        }
        else {
            this.indicatorColors = context.getResources().getIntArray(obtainStyledAttributes.getResourceId(2, -1));
            // An empty array is rejected here because the track color fallback below reads element
            // 0.
            if (this.indicatorColors.length == 0) {
                throw new IllegalArgumentException("indicatorColors cannot be empty when indicatorColor is not used.");
            }
        }
        if (obtainStyledAttributes.hasValue(6)) {
            this.trackColor = obtainStyledAttributes.getColor(6, -1);
        }
        else {
            // Without an explicit track color, the first indicator color is dimmed by the theme's disabled alpha.
            this.trackColor = this.indicatorColors[0];
            final TypedArray themeAttributes = context.getTheme().obtainStyledAttributes(new int[] { 16842803 });
            final float disabledAlpha = themeAttributes.getFloat(0, 0.2f);
            themeAttributes.recycle();
            // The theme alpha is scaled by the color's own alpha: with the 0.2 default, (int)(255
            // * 0.2) is 51, so an opaque color gets alpha 51 and an alpha of 128 gives 51 * 128 /
            // 255 = 25.
            this.trackColor = Utils.setAlpha(this.trackColor, (int)(255.0f * disabledAlpha) * Color.alpha(this.trackColor) / 255);
        }
        // Recycling happens only after the last read, since a recycled TypedArray must not be read
        // again.
        obtainStyledAttributes.recycle();
    }

    abstract void prepare();
}
