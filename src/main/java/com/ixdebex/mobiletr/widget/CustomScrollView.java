package com.ixdebex.mobiletr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

@Deprecated
public class CustomScrollView extends ScrollView {
    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Maps a fraction of the current width to x: 0.5 on a 400 px width gives x = 200, and 1 moves
     * it one full width.
     */
    public void setXFraction(float xFraction) {
        // Position as a fraction of the width; kept far off-screen while the width is still unknown.
        final int width = getWidth();
        final float x = width > 0 ? xFraction * width : -9999;

        setX(x);
    }
}
