/*
 * Reads the animation type and direction of a contiguous progress indicator from styled
 * attributes, adding them to the fields filled by IndicatorStyle. It checks the result with
 * validate. It then derives the mirrored flag from the direction.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.ixdebex.mobiletr.R;

public final class ContiguousIndeterminateStyle extends IndicatorStyle {
    public int animationType;
    public int indicatorDirection;
    public boolean mirrored;

    public ContiguousIndeterminateStyle(Context context, AttributeSet attributeSet) {
        // The public constructors chain down to the private one, supplying the default attribute
        // and style resources.
        this(context, attributeSet, 2130969216);
    }

    public ContiguousIndeterminateStyle(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 2131886894);
    }

    private ContiguousIndeterminateStyle(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        int[] attrs = R.styleable.ContiguousIndicator;
        int[] textAppearanceAttrs = new int[0];
        ThemeChecks.checkCompatibleTheme(context, attributeSet, 2130969216, 2131886894);
        ThemeChecks.checkTextAppearance(context, attributeSet, attrs, 2130969216, 2131886894, textAppearanceAttrs);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, attrs, 2130969216, 2131886894);
        // Index 0 is the animation type, defaulting to 1; index 1 is the direction, defaulting to
        // 0.
        this.animationType = obtainStyledAttributes.getInt(0, 1);
        this.indicatorDirection = obtainStyledAttributes.getInt(1, 0);
        // The TypedArray is recycled only after both values are read, because it must not be used
        // after recycling.
        obtainStyledAttributes.recycle();
        validate();
        // Only direction 1 counts as mirrored; any other value draws left to right.
        this.mirrored = this.indicatorDirection == 1;
    }

    @Override // o.IndicatorStyle
    public final void validate() {
        // Only animation type 0 is constrained: it needs a corner radius of zero or less and at
        // least three indicator colors.
        if (this.animationType == 0) {
            if (this.cornerRadius > 0) {
                throw new IllegalArgumentException("Rounded corners are not supported in contiguous indeterminate animation.");
            }
            if (this.indicatorColors.length < 3) {
                throw new IllegalArgumentException("Contiguous indeterminate animation must be used with 3 or more indicator colors.");
            }
        }
    }
}
