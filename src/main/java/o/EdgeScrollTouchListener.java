package o;

import android.content.res.Resources;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * EdgeScrollTouchListener is an implementation of {@link android.view.View.OnTouchListener} that
 * scrolls a target view while the user's finger is close to one of the edges of the touched view.
 * <p>
 * Once scrolling starts, a runnable is posted on every animation frame; each run computes a
 * vertical delta and passes it to {@link #scrollBy(int)}, which performs the actual scrolling of
 * the target view. {@link #canScrollDirection(int)} tells whether the target view can still
 * scroll in a given direction. Lifting or cancelling the touch ramps the scrolling down through
 * {@link #stop()}.
 * </p>
 */
public abstract class EdgeScrollTouchListener implements View.OnTouchListener {

  /** The delay (in milliseconds) to wait before starting scrolling. **/
  private int                   delayMs;
  /**
   * The state of the scrolling triggered by this instance.
   * @see ScrollState
   */
  final ScrollState             state;
  /** Whether scrolling is currently happening. */
  boolean                       isScrolling;
  /**
   * How a touch position is weighted against the edges: 0 and 1 only inside the edge regions
   * (with 1 keeping full speed beyond the edge while scrolling), 2 only outside the view.
   */
  private int                   edgeType;
  /**
   * The target view being scrolled around, for example an instance of {@link
   * android.widget.ListView}.
   */
  final View                    targetView;
  /**
   * Whether a CANCEL event must be sent to the target view: if true this is done at the first
   * scroll step.
   */
  boolean                       sendCancel;
  /** Whether the scroll state must be reset at the next scroll step. */
  boolean                       startPending;
  /** Whether touch events are handled at all. */
  public boolean                enabled;
  /**
   * Shapes the edge factor before it becomes a speed. With the default factor the output is the
   * square of the input, so speed grows faster the closer the finger gets to the edge.
   */
  private final Interpolator    interpolator;
  /**
   * The runnable in charge of scrolling, created once and reused.
   * */
  private Runnable              scroller;
  /** Whether the start delay has already been applied since the last ACTION_DOWN. */
  private boolean               scheduled;

  /**
   * The size of each edge region, expressed as a fraction of the width (horizontal axis) or
   * height (vertical axis) of the touched view.
   */
  private float[]               edgeFraction;
  /** The upper bound of the size of each edge region, per axis. */
  private float[]               maxEdgeDistance;
  /** The scrolling velocity per axis, relative to the size of the target view. */
  private float[]               velocityFactor;

  /**
   * Per-axis speed bounds in pixels per millisecond. A non-zero edge factor is always clamped into
   * this range.
   */
  private float[]               minVelocity, maxVelocity;

  private static final int      TAP_TIMEOUT           = ViewConfiguration.getTapTimeout();

  /**
   * Returns min when val is below it and max when val is above it. Otherwise val is returned
   * unchanged.
   */
  static float clamp(final float val, final float min, final float max) {
    return val > max ? max : (val < min ? min : val);
  }

  /**
   * Creates a new instance for the given view.
   *
   * @param view the view instance for which scrolling must be performed in response to changes
   * in the position of a user's finger.
   */
  public EdgeScrollTouchListener(final View view) {
    state                 = new ScrollState();
    interpolator          = new AccelerateInterpolator();
    this.edgeFraction     = new float[] { 0, 0 };
    this.maxEdgeDistance  = new float[] { Float.MAX_VALUE, Float.MAX_VALUE };
    this.velocityFactor   = new float[] { 0, 0 };
    this.minVelocity      = new float[] { 0, 0 };

    // velocities in pixels per millisecond
    final DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
    // max
    int value = (int)(1575 * m.density + 0.5f);
    // Example at density 2: 1575 * 2 + 0.5 truncates to 3150 px/s, which is 3.15 px/ms. The
    // minimum below becomes 630 px/s, which is 0.63 px/ms.
    this.maxVelocity      = new float[] { value / 1000.0f, value / 1000.0f };
    // min
    value = (int)(315 * m.density + 0.5f);
    this.minVelocity      = new float[] { value / 1000.0f, value / 1000.0f };

    // With type 1, scrolling keeps full speed after the finger leaves the view. This only applies
    // once scrolling is already running.
    this.edgeType         = 1;

    this.maxEdgeDistance  = new float[] { Float.MAX_VALUE, Float.MAX_VALUE };
    // Each edge region is 20% of the touched view. For a 1000 px tall view, the top and bottom 200
    // px trigger scrolling.
    this.edgeFraction     = new float[] { 0.20f, 0.20f };
    // Full speed is 0.001 of the target size per ms. A 2000 px tall target gives 2 px/ms before
    // clamping.
    this.velocityFactor   = new float[] { 0.001f, 0.001f };
    this.targetView       = view;

    // delay before the first scroll step
    this.delayMs         = TAP_TIMEOUT;

    // The ramp-up takes interpolate from 0 to 0.5 over 500 ms. At 0.5, the step factor 4v(1-v)
    // reaches its peak of 1.
    state.rampUpDuration = 500;
    state.duration       = 500;
  }

  /**
   * The core scroll method. The given argument can be either negative or positive and specifies
   * the scrolling magnitude for the vertical direction (in pixels).
   *
   * @param amountY the scrolling increment along the vertical axis (in pixels).
   *
   * @see android.widget.AbsListView#smoothScrollBy(int, int)
   */
  public abstract void scrollBy(int amountY);

  /**
   * direction is the sign of the vertical velocity: -1 for up, 1 for down.
   */
  public abstract boolean canScrollDirection(int direction);

  /**
   * Stops auto-scrolling: if scrolling has not begun yet it is dropped, otherwise the scrolling
   * velocity is ramped down.
   */
  public void stop() {
    // The first step has not run yet, for example during the tap-timeout delay. Clearing
    // isScrolling makes that pending run return without scrolling.
    if (startPending) {
      isScrolling = false;
      return;
    }
    final ScrollState st = state;
    final long now = AnimationUtils.currentAnimationTimeMillis();
    // The ramp-down lasts as long as the ramp-up has run so far, capped at duration. Stopping 200
    // ms after start gives a 200 ms ramp-down.
    st.elapsed       = (int) (now - st.startTime) > st.duration ? st.duration : Math.max(0, (int)
                          (now - st.startTime));
    // The ramp-down starts from the current value, so speed does not jump. Stopped at v = 0.25, it
    // resumes at 0.75, and 4 * 0.75 * 0.25 equals 4 * 0.25 * 0.75.
    st.accel         = st.interpolate(now);
    st.stopTime      = now;
  }

  @Override
  public boolean onTouch(final View v, final MotionEvent event) {
    // Every path returns false, so the touched view still receives all events.
    if (!enabled) return false;

    final int   action = event.getActionMasked();

    switch (action) {
      // A new gesture cancels the target's touch once and applies the start delay again.
      case MotionEvent.ACTION_DOWN:
        sendCancel = true;
        scheduled = false;
        // fall-through intentional
      case MotionEvent.ACTION_MOVE:
        // intentional continue
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        stop();
        return false;
      default:
        // Other actions, such as extra pointers, leave the scroll state unchanged.
        return false;
    }

    // compute the velocity on each axis
    final float vx = computeAxisVelocity(0, event.getX(), v.getWidth(),
        targetView.getWidth()),
                vy = computeAxisVelocity(1, event.getY(), v.getHeight(),
        targetView.getHeight());

    // Velocities are refreshed on every move, even while scrolling. Each frame reads them, so
    // speed follows the finger.
    ScrollState st = state;
    st.xVelocity = vx;
    st.yVelocity = vy;

    if (!isScrolling && shouldScroll()) {
      if (null == scroller) {
        scroller = new ScrollRunnable();
      }
      isScrolling = true;
      // This makes the first run reset the timing, so the ramp-up counts from the first real step
      // rather than from the touch.
      startPending = true;

      // the delay is only applied once per gesture
      if (scheduled || delayMs <= 0) {
        scroller.run();
      } else {
        // A touch lifted within the tap timeout calls stop() while startPending is still set, so
        // no scrolling happens.
        ViewPostHelper.postOnAnimationDelayed(targetView, scroller, delayMs);
      }

      scheduled = true;
    }

    return false;
  }

  final boolean shouldScroll() {
    final float velocityY = state.yVelocity;
    // For zero velocity, 0 / 0 is NaN and (int) NaN is 0, so the direction is 0 and nothing
    // scrolls.
    final int yDir = (int) (velocityY / Math.abs(velocityY));
    final float velocityX = state.xVelocity;
    final int xDir = (int) (velocityX / Math.abs(velocityX));

    // Only the vertical axis decides whether scrolling starts or continues.
    return yDir != 0 && canScrollDirection(yDir);
  }

  private float computeAxisVelocity(final int axis, final float touchPos, final float viewSize,
                                    final float scrollSize) {
    // the area near each edge that is considered as part of that edge
    float a = edgeFraction[axis] * viewSize;
    // The edge size is kept within 0 and maxEdgeDistance.
    a = a > maxEdgeDistance[axis] ? maxEdgeDistance[axis] : (a < 0 ? 0 : a);
    // These are measured from the top or left edge and from the bottom or right edge.
    final float edgestart   = computeEdgeFactor(touchPos, a);
    final float edgeend     = computeEdgeFactor(viewSize - touchPos, a);

    // compute factor proportional to nearest edge; if between two edges, doesn't scroll
    float factor;
    // A finger near the start edge gives a negative difference and therefore a negative scroll.
    // Example: in a 200 px region, y = 50 gives 1 - 50/200 = 0.75, which squares to 0.5625 and
    // yields a factor of -0.5625.
    if (edgeend - edgestart < 0) {
      factor = -interpolator.getInterpolation(-(edgeend - edgestart));
    } else if (edgeend - edgestart > 0) {
      factor = interpolator.getInterpolation((edgeend - edgestart));
    } else {
      factor = 0;
    }
    // Type 2 factors can exceed 1 far outside the view, so the factor is limited to [-1, 1].
    factor = factor > 1 ? 1 : (factor < -1 ? -1 : factor);
    // Returning early keeps a finger outside the edge regions at zero rather than at minVelocity.
    if (factor == 0) return 0;

    // compute velocity according to edge having triggered scroll and position inside it
    final float velocityFactor  = this.velocityFactor[axis] * scrollSize;  // adjust to view
    final float minVel          = minVelocity[axis];
    final float targetVel       = Math.abs(factor * velocityFactor);

    // Example: 0.5625 * 2 px/ms is 1.125 px/ms, which stays within [0.63, 3.15] at density 2.
    final float v = targetVel > maxVelocity[axis] ? maxVelocity[axis] : (targetVel < minVel ? minVel
                                                    : targetVel);
    return factor > 0 ? v : -v;
  }

  /**
   * Computes a factor corresponding to a point relative to an edge of the view, where the
   * point is represented by its distance from that edge.
   *
   * @param dist the distance of a point from the edge.
   * @param maxdist the size of the edge region.
   *
   * @return a factor to be used in computing the magnitude of a scrolling event, where 0 means
   * not having hit the edge.
   */
  private float computeEdgeFactor(final float dist, final float maxdist) {
    // An empty edge region never scrolls, and this check also avoids dividing by zero.
    if (maxdist == 0) return 0;

    float edgestart;
    switch (edgeType) {
      case 0:
      case 1:
        edgestart = 0;
        if (dist < maxdist) {
          // Inside the region the factor is 1 at the edge and falls to 0 at the inner boundary. A
          // negative distance means the finger is outside the view.
          edgestart = dist < 0 ? (isScrolling && edgeType == 1 ? 1 : 0) : 1 - dist / maxdist;
        }
        break;

      case 2:
        edgestart = 0;
        if (dist < 0) {
          // The factor grows with distance outside the view. For example, 100 px out with a 200 px
          // region gives 0.5.
          edgestart = dist / -maxdist;
        }
        break;

      default:
        edgestart = 0;
    }

    return edgestart;
  }

  final class ScrollRunnable implements Runnable {
    @Override
    public final void run() {
      // stop() before the first step clears isScrolling, which ends the run here.
      if (!isScrolling) return;

      if (startPending) {
        startPending  = false;
        // reset the scroll state
        state.startTime = AnimationUtils.currentAnimationTimeMillis();
        state.stopTime  = -1;
        // The first dt is 0, so the first step scrolls nothing.
        state.lastTime  = state.startTime;
        state.accel     = 0.5f;
        state.deltaX    = 0;
        state.deltaY    = 0;
      }

      final ScrollState st = state;
      boolean stopped = true;
      // Stepping continues while not stopped, or until the ramp-down time has passed.
      if (st.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= st.stopTime +
          st.elapsed) {
        // Scrolling also ends when the target cannot move further or the finger leaves the edge
        // regions.
        if (shouldScroll()) {
          stopped = false;

          if (sendCancel) {
            sendCancel = false;
            // cancel the touch the target view is still handling
            final long now = SystemClock.uptimeMillis();
            final MotionEvent c = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            targetView.onTouchEvent(c);
            // The event goes back to the pool and must not be used afterwards.
            c.recycle();
          }

          // compute delta
          if (st.lastTime == 0) {
            throw new RuntimeException("Cannot compute scroll delta before " + "calling start()");
          }
          final long now = AnimationUtils.currentAnimationTimeMillis();
          final float vel = st.interpolate(now);
          final float dt = (now - st.lastTime);
          // 4v(1-v) is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5.
          final float ds = 4 * vel * vel * -1 + 4 * vel;

          st.deltaX = (int) (dt * ds * st.xVelocity);

          // Example: 16 ms * 1 * 1.125 px/ms gives 18 px. Truncation drops any sub-pixel remainder
          // each step.
          st.deltaY = (int) (dt * ds * st.yVelocity);

          st.lastTime = now;

          scrollBy(st.deltaY);

          // The runnable re-posts itself for the next frame for as long as it keeps scrolling.
          ViewPostHelper.postOnAnimation(targetView, this);
        }
      }

      if (stopped) {
        // This lets the next ACTION_MOVE start scrolling again.
        isScrolling = false;
      }
    }
  }



  static final class ScrollState {
    /**
     * The time scrolling started. When = {@link java.lang.Long#MIN_VALUE} it
     * wasn't started yet.
     */
    long  startTime = Long.MIN_VALUE;
    /**
     * The time scrolling was stopped. When = -1 it wasn't stopped yet.
     */
    long  stopTime = -1;
    /** The time of the last scroll step. */
    long  lastTime = 0;
    /**
     * The duration in milliseconds of the ramp down after stopping.
     */
    int   elapsed;
    /**
     * The interpolated value at the time scrolling was stopped.
     */
    float accel;
    /**
     * Duration in milliseconds of the ramp up of the scrolling velocity.
     */
    int   rampUpDuration;
    /**
     * Maximum duration in milliseconds of the ramp down of the scrolling velocity.
     */
    int   duration;
    /**
     * Distance scrolled in the last step.
     */
    int   deltaY = 0;
    int   deltaX = 0;
    /**
     * Signed velocities in pixels per millisecond.
     */
    float xVelocity;
    float yVelocity;

    /**
     * Computes the ramp value for the given time.
     */
    final float interpolate(final long now) {
      // Returns 0 until startTime is reached.
      if (now < startTime) {
        return 0.0f;
      }

      if (stopTime < 0 || now < stopTime) {
        final float t = clamp((now - startTime) / (float)rampUpDuration, 0.0f, 1.0f);
        return t * 0.5f;
      } else {
        final float t = clamp((now - stopTime) / (float)elapsed, 0.0f, 1.0f);
        // Rises from 1 - accel to 1 over elapsed, which brings the step factor down to 0.
        return (1.0f - accel) + accel * t;
      }
    }
  }

}
