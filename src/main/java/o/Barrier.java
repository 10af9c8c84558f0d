/*
 * Vertical variant of the scroll helper: every position is read from and written to the Y axis,
 * and the X axis is held at zero.
 */
package o;

import android.content.Context;
import android.view.MotionEvent;

public final class Barrier extends ScrollHelper {
    public Barrier(Context context, ScrollHelper.Callback callback) {
        super(context, callback);
    }

    @Override
    protected final void startScroll(int distance, int duration) {
        this.scroller.startScroll(0, 0, 0, distance, duration);
    }

    @Override
    protected final float getPosition(MotionEvent event) {
        return event.getY();
    }

    @Override
    protected final int getFinalPosition() {
        return this.scroller.getFinalY();
    }

    @Override
    protected final int getCurrentPosition() {
        return this.scroller.getCurrY();
    }

    @Override
    protected final void fling(int start, int crossVelocity, int velocity) {
        // The velocity is passed negated, so a positive velocity moves the scroller toward smaller
        // Y; the bounds span the int range except Integer.MIN_VALUE.
        this.scroller.fling(0, start, 0, -velocity, 0, 0, -2147483647, 2147483647);
    }
}
