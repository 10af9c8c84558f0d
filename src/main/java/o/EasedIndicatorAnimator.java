/*
 * Animates a TabLayout indicator between two tabs by easing its left and right edges with
 * different curves. Each call reads both tabs' indicator rectangles and rewrites only the
 * drawable's left and right bounds for the current offset. The drawable's top and bottom are kept
 * as they are.
 */
package o;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class EasedIndicatorAnimator extends TabIndicatorAnimator {
    // Moves the two indicator edges along sine/cosine curves so the leading edge runs ahead of the trailing one.
    @Override
    final void updateIndicator(TabLayout tabLayout, View startTab, View endTab, float offset, Drawable drawable) {
        float rightFraction;
        float leftFraction;
        RectF startRect = getIndicatorRect(tabLayout, startTab);
        RectF endRect = getIndicatorRect(tabLayout, endTab);
        // At offset 0.5 the angle is π/4, so sin gives about 0.707 and 1 − cos about 0.293. Both
        // fractions are 0 at offset 0 and 1 at offset 1.
        if (startRect.left < endRect.left) {
            double angle = offset * 3.141592653589793 / 2.0;
            leftFraction = (float) (1.0 - Math.cos(angle));
            rightFraction = (float) Math.sin(angle);
        } else {
            double angle = offset * 3.141592653589793 / 2.0;
            leftFraction = (float) Math.sin(angle);
            rightFraction = (float) (1.0 - Math.cos(angle));
        }
        int startLeft = (int) startRect.left;
        // Each edge moves linearly by its own fraction. For example, a left edge going from 100 to
        // 300 with fraction 0.293 becomes 100 + round(58.6) = 159.
        int left = startLeft + Math.round(leftFraction * ((int) endRect.left - startLeft));
        int top = drawable.getBounds().top;
        int startRight = (int) startRect.right;
        drawable.setBounds(left, top, startRight + Math.round(rightFraction * ((int) endRect.right - startRight)), drawable.getBounds().bottom);
    }
}
