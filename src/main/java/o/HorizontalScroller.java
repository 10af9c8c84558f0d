/*
 * Adapts BaseScroller to the x axis. Positions come from the wrapped scroller's x values and the
 * event's x coordinate, while every y argument passed on is zero.
 */
package o;

import android.content.Context;
import android.view.MotionEvent;

public final class HorizontalScroller extends BaseScroller {
    public HorizontalScroller(Context context, BaseScroller.OnScrollListener onScrollListener) {
        super(context, onScrollListener);
    }

    @Override // o.BaseScroller
    protected final int getCurrentPosition() {
        return this.scroller.getCurrX();
    }

    @Override // o.BaseScroller
    protected final int getFinalPosition() {
        return this.scroller.getFinalX();
    }

    @Override // o.BaseScroller
    protected final float getEventPosition(MotionEvent motionEvent) {
        return motionEvent.getX();
    }

    @Override // o.BaseScroller
    protected final void scrollBy(int i, int i2) {
        // The scroll starts from 0 with dx of i over i2, so positions read during it are offsets
        // travelled rather than absolute coordinates.
        this.scroller.startScroll(0, 0, i, 0, i2);
    }

    @Override // o.BaseScroller
    protected final void fling(int i, int i2, int i3) {
        // The velocity is negated, so a positive i2 flings toward smaller x, and x is bounded only
        // by -2147483647 and Integer.MAX_VALUE.
        this.scroller.fling(i, 0, -i2, 0, -2147483647, Integer.MAX_VALUE, 0, 0);
    }
}
