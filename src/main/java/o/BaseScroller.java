/*
 * Runs a scroll engine that turns touch drags, flings and programmatic smooth scrolls into integer
 * deltas reported through Callback. Drag moves are reported straight from onTouchEvent, while
 * flings and smooth scrolls start the Scroller and let the Handler poll it until it finishes. The
 * Handler loop, onTouchEvent and startSmoothScroll share lastScroll, scrolling and the Scroller. A
 * scroll session runs onScrollStart, any number of onScroll calls, onScrollEnd from finishScroll,
 * and onFinished from the message-1 pass.
 */
package o;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public abstract class BaseScroller {
    private Context context;
    private GestureDetector gestureDetector;
    private float lastMotion;
    protected Scroller scroller;
    int lastScroll = 0;
    /**
     * True from the first onScrollStart until the message-1 pass calls onFinished, so
     * onScrollStart fires once per session.
     */
    boolean scrolling = false;
    /**
     * The callback is called with no null checks, so the constructor must receive a non-null one.
     */
    Callback callback = null;
    // Message 0 keeps a scroll running, message 1 follows finishScroll().
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            BaseScroller.this.scroller.computeScrollOffset();
            int currentPosition = BaseScroller.this.getCurrentPosition();
            // The delta is the previous position minus the current one: lastScroll 0 and current
            // 30 report -30.
            int delta = BaseScroller.this.lastScroll - currentPosition;
            BaseScroller.this.lastScroll = currentPosition;
            if (delta != 0) {
                BaseScroller.this.callback.onScroll(delta);
            }
            // The distance is never negative, so this is true only when the position equals the
            // target, which ends the animation early.
            if (Math.abs(currentPosition - BaseScroller.this.getTargetPosition()) <= 0) {
                BaseScroller.this.scroller.forceFinished(true);
            }
            if (!BaseScroller.this.scroller.isFinished()) {
                // Reposts the same message number, so each message repeats until the Scroller
                // reports finished.
                BaseScroller.this.handler.sendEmptyMessage(message.what);
            } else if (message.what != 0) {
                // The scrolling check makes onFinished fire at most once per session.
                if (BaseScroller.this.scrolling) {
                    BaseScroller.this.callback.onFinished();
                    BaseScroller.this.scrolling = false;
                }
            } else {
                // A finished message-0 loop goes on to finishScroll, which posts message 1 for one
                // last pass.
                BaseScroller.this.finishScroll();
            }
        }
    };

    public interface Callback {
        void onDown();

        void onFinished();

        void onScroll(int distance);

        void onScrollEnd();

        void onScrollStart();

        void onUp();
    }

    protected abstract int getCurrentPosition();

    protected abstract float getMotionPosition(MotionEvent motionEvent);

    protected abstract int getTargetPosition();

    /**
     * startSmoothScroll calls this after resetting lastScroll to 0, and the Handler then polls the
     * Scroller and reads getCurrentPosition.
     */
    protected abstract void scrollTo(int distance, int duration);

    protected abstract void fling(int start, int velocityX, int velocityY);

    public BaseScroller(Context context, Callback callback) {
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drag deltas come from onTouchEvent, so this only consumes the event.
                return true;
            }

            @Override
            public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Passing 0 as the start keeps the first Handler delta measured from the same
                // origin as lastScroll.
                BaseScroller.this.lastScroll = 0;
                BaseScroller.this.fling(BaseScroller.this.lastScroll, (int) velocityX, (int) velocityY);
                // Clearing both message kinds before posting 0 keeps a single polling loop
                // running.
                BaseScroller.this.handler.removeMessages(0);
                BaseScroller.this.handler.removeMessages(1);
                BaseScroller.this.handler.sendEmptyMessage(0);
                return true;
            }
        });
        // Long-press detection is turned off, so a held finger is not reported as a long press.
        this.gestureDetector.setIsLongpressEnabled(false);
        this.scroller = new Scroller(context);
        this.callback = callback;
        this.context = context;
    }

    public final void setInterpolator(Interpolator interpolator) {
        // The running animation is stopped before the Scroller is replaced, so no work stays on
        // the discarded instance.
        this.scroller.forceFinished(true);
        this.scroller = new Scroller(this.context, interpolator);
    }

    public final void startSmoothScroll(int distance, int duration) {
        this.scroller.forceFinished(true);
        this.lastScroll = 0;
        // scrollTo receives the duration that was passed.
        scrollTo(distance, duration);
        // Any earlier loop is dropped so that only one message-0 loop drives this scroll.
        this.handler.removeMessages(0);
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessage(0);
        if (!this.scrolling) {
            this.scrolling = true;
            this.callback.onScrollStart();
        }
    }

    public final void stop() {
        // A pending message-0 loop then sees a finished Scroller and goes on to finishScroll.
        this.scroller.forceFinished(true);
    }

    public final boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Action 0 is a down event: it stops any animation and its pending messages so the
            // finger takes over.
            case 0:
                this.lastMotion = getMotionPosition(motionEvent);
                this.scroller.forceFinished(true);
                this.handler.removeMessages(0);
                this.handler.removeMessages(1);
                this.callback.onDown();
                break;
            case 1:
                // On an up event, onUp fires only when no animation is running.
                if (this.scroller.isFinished()) {
                    this.callback.onUp();
                    break;
                }
                break;
            case 2:
                // The offset is truncated to an int. Moving from 10.0 to 10.6 gives 0 and
                // lastMotion stays 10.0, so small moves add up. At 11.3 it gives 1, and lastMotion
                // becomes 11.3, which drops the 0.3.
                int x = (int) (getMotionPosition(motionEvent) - this.lastMotion);
                if (x != 0) {
                    if (!this.scrolling) {
                        this.scrolling = true;
                        this.callback.onScrollStart();
                    }
                    this.callback.onScroll(x);
                    this.lastMotion = getMotionPosition(motionEvent);
                    break;
                }
                break;
        }
        // A fling consumed by the detector runs its own loop to finishScroll, so only an
        // unconsumed up event ends the scroll here. Returning true keeps the gesture's later
        // events coming.
        if (!this.gestureDetector.onTouchEvent(motionEvent) && motionEvent.getAction() == 1) {
            finishScroll();
        }
        return true;
    }

    final void finishScroll() {
        // onScrollEnd fires now, while onFinished waits for the message-1 pass to find the
        // Scroller finished.
        this.callback.onScrollEnd();
        this.handler.removeMessages(0);
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessage(1);
    }
}
