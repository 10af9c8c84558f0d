/*
 * A TextView that forces its measured height to equal its measured width, so it always lays out as
 * a square sized by the width it is given.
 */
package com.ixdebex.mobiletr.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomSquareTextView extends AppCompatTextView {
    public CustomSquareTextView(Context context) {
        super(context);
        // Only the constructors that take an AttributeSet are usable; this one throws right after
        // the super call, so the view must come from a layout or supply attributes.
        throw new RuntimeException("Missing parameters in " + getClass().getSimpleName() + ".");
    }

    public CustomSquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSquareTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures first so the width reflects the spec and the text, and then the
        // height is replaced; for example, 120 by 48 becomes 120 by 120.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);

        // The height follows the measured width, keeping the view square.
    }
}
