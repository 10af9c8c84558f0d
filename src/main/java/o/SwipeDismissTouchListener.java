/*
 * Turns touch events on an overlay view into a drag that can dismiss it. A GestureDetector catches
 * single taps. Otherwise a down event records the start, and move events lock a swipe side once
 * the finger travels over 100px, then shift the FrameLayout margins so the view follows the
 * finger. An up or cancel event either snaps the margins back or calls the matching onDismiss
 * hook, which subclasses override.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

class SwipeDismissTouchListener implements View.OnTouchListener {
    /**
     * Makes taps call onTap and makes every drag call onDrag regardless of the view's draggable
     * flag.
     */
    private final boolean dismissOnTap;
    /**
     * Only TOP or BOTTOM allows vertical swipes; any other value still locks the direction on a
     * long vertical move but leaves swipeSide null, so that gesture neither moves nor dismisses
     * the view.
     */
    private final OverlayOptions.Position allowedDirection;
    private float currentY;
    private SwipeSide swipeSide;
    private float downX = 0.0f;
    private float downY = 0.0f;
    private float currentX = 0.0f;
    private final GestureDetector gestureDetector;
    private boolean directionLocked = false;
    private long downTime = 0;
    private long lastEventTime = 0;
    /**
     * Top margin the view snaps back to after a short top swipe, and part of the top drag bound;
     * stays 0 unless the window draws under the status bar.
     */
    private int statusBarHeight = 0;
    /**
     * Full display height in pixels, used to turn a raw y into a distance from the bottom edge.
     */
    private int screenHeight = 0;

    protected void onDismissBottom() {
    }

    protected void onDismissLeft() {
    }

    protected void onDismissRight() {
    }

    protected void onDismissTop() {
    }

    protected void onDrag() {
    }

    protected void onTap() {
    }

    enum SwipeSide {
        TOP,
        BOTTOM,
        LEFT,
        RIGHT
    }

    SwipeDismissTouchListener(OverlayOptions.Position allowedDirection, boolean dismissOnTap) {
        this.allowedDirection = allowedDirection;
        this.dismissOnTap = dismissOnTap;
        // ContextHolder.instance is created on demand before each use; its context may be null,
        // and the GestureDetector is then built with a null context.
        if (ContextHolder.instance == null) {
            ContextHolder.instance = new ContextHolder();
        }
        Context context = ContextHolder.instance.context;
        this.gestureDetector = new GestureDetector(context != null ? context.getApplicationContext() : null, new TapListener());
        try {
            if (ContextHolder.instance == null) {
                ContextHolder.instance = new ContextHolder();
            }
            // Reading the activity, its window or its resources can fail; any exception is logged
            // and statusBarHeight stays 0.
            Activity activity = (Activity) ContextHolder.instance.activityContext.getBaseContext();
            Window window = activity.getWindow();
            boolean fullScreen = (window.getAttributes().flags & 1024) != 0;
            int sdkInt = Build.VERSION.SDK_INT;
            boolean translucentBars = sdkInt >= 21 ? (window.getAttributes().flags & 67108864) != 0 || (window.getAttributes().flags & Integer.MIN_VALUE) != 0 : sdkInt >= 19 && (window.getAttributes().flags & 67108864) != 0;
            // the view is laid out under the status bar in these modes
            if (fullScreen || translucentBars) {
                // An identifier of 0 means the system dimension was not found, leaving the height
                // 0.
                int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                this.statusBarHeight = identifier > 0 ? activity.getResources().getDimensionPixelSize(identifier) : 0;
            }
        } catch (Exception e) {
            if (Logger.instance == null) {
                Logger.instance = new Logger();
            }
            Logger.instance.log(LogLevel.ERROR, e.getMessage());
        }
        if (ContextHolder.instance == null) {
            ContextHolder.instance = new ContextHolder();
        }
        WindowManager windowManager = ContextHolder.instance.context != null ? (WindowManager) ContextHolder.instance.context.getSystemService("window") : null;
        if (windowManager != null) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            if (Build.VERSION.SDK_INT >= 19) {
                defaultDisplay.getRealSize(point);
            } else {
                defaultDisplay.getSize(point);
            }
            this.screenHeight = point.y;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The detector reports true for the up event of a single tap, so that event goes only to
        // onTap and skips the drag and reset code below.
        if (this.gestureDetector.onTouchEvent(motionEvent)) {
            if (this.dismissOnTap) {
                onTap();
            }
        } else {
            int rawY = (int) motionEvent.getRawY();
            int rawX = (int) motionEvent.getRawX();
            boolean moved = false;
            if (motionEvent.getAction() == 0) {
                this.downTime = motionEvent.getEventTime();
                this.downY = motionEvent.getRawY();
                this.downX = motionEvent.getRawX();
            }
            // Up or cancel event: resolve the drag against the side locked during the moves.
            if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                // snap back when dragged less than half the view, otherwise dismiss
                if (this.swipeSide == SwipeSide.TOP) {
                    // For a view 200px high, a topMargin of -80 snaps back to statusBarHeight
                    // while -120 calls onDismissTop.
                    if (Math.abs(layoutParams.topMargin) < view.getHeight() / 2.0f) {
                        layoutParams.topMargin = this.statusBarHeight;
                        view.setLayoutParams(layoutParams);
                    } else {
                        onDismissTop();
                    }
                } else if (this.swipeSide == SwipeSide.BOTTOM) {
                    if (Math.abs(layoutParams.bottomMargin) < view.getHeight() / 2.0f) {
                        layoutParams.bottomMargin = 0;
                        view.setLayoutParams(layoutParams);
                    } else {
                        onDismissBottom();
                    }
                } else if (this.swipeSide == SwipeSide.LEFT) {
                    // A left drag keeps rightMargin equal to minus leftMargin, so either margin
                    // measures how far the view moved.
                    if (Math.abs(layoutParams.rightMargin) < view.getWidth() / 2.0f) {
                        layoutParams.leftMargin = 0;
                        layoutParams.rightMargin = 0;
                        view.setLayoutParams(layoutParams);
                    } else {
                        onDismissLeft();
                    }
                } else if (this.swipeSide == SwipeSide.RIGHT) {
                    if (Math.abs(layoutParams.leftMargin) < view.getWidth() / 2.0f) {
                        layoutParams.leftMargin = 0;
                        layoutParams.rightMargin = 0;
                        view.setLayoutParams(layoutParams);
                    } else {
                        onDismissRight();
                    }
                }
                this.downX = 0.0f;
                this.downY = 0.0f;
                this.currentY = 0.0f;
                this.currentX = 0.0f;
                this.lastEventTime = 0;
                this.downTime = 0;
                this.directionLocked = false;
                this.swipeSide = null;
            }
            if (motionEvent.getAction() == 2) {
                this.currentY = motionEvent.getRawY();
                this.currentX = motionEvent.getRawX();
                this.lastEventTime = motionEvent.getEventTime();
                // the first move beyond 100px fixes the swipe direction
                if (!this.directionLocked) {
                    // The vertical test runs first, so a diagonal move past 100px on both axes
                    // counts as vertical; horizontally, downX minus currentX above 100 means the
                    // finger went left, below -100 means right.
                    if (Math.abs(this.downY - this.currentY) > 100.0f) {
                        if (this.allowedDirection == OverlayOptions.Position.TOP) {
                            this.swipeSide = SwipeSide.TOP;
                        } else if (this.allowedDirection == OverlayOptions.Position.BOTTOM) {
                            this.swipeSide = SwipeSide.BOTTOM;
                        }
                        this.directionLocked = true;
                    } else {
                        float startX = this.downX;
                        float endX = this.currentX;
                        if (startX - endX > 0.0f && Math.abs(startX - endX) > 100.0f) {
                            this.swipeSide = SwipeSide.LEFT;
                            this.directionLocked = true;
                        } else {
                            float fromX = this.downX;
                            float toX = this.currentX;
                            if (fromX - toX < 0.0f && Math.abs(fromX - toX) > 100.0f) {
                                this.swipeSide = SwipeSide.RIGHT;
                                this.directionLocked = true;
                            }
                        }
                    }
                }
                // Only the first 10ms after the down are ignored: once a move passes that mark,
                // downTime resets to 0 and later moves compare their absolute event time with 0.
                // Down at 1000ms: a move at 1005 is skipped, one at 1015 moves the view, and so
                // does every later move.
                if (this.lastEventTime - this.downTime > 10) {
                    this.downTime = 0L;
                    this.lastEventTime = 0L;
                    moved = true;
                }
                if (moved) {
                    if (this.dismissOnTap) {
                        onDrag();
                    } else {
                        // Without dismissOnTap the view is cast to OverlayView and onDrag runs
                        // only when its draggable flag is set; the margins below are updated
                        // either way.
                        OverlayView overlayView = (OverlayView) view;
                        if (overlayView != null && overlayView.draggable) {
                            onDrag();
                        }
                    }
                    if (view != null) {
                        FrameLayout.LayoutParams dragParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        // The bottom edge tracks the finger: height 200 and rawY 150 give a
                        // topMargin of -50; outside 0 to height plus statusBarHeight the margin is
                        // left alone.
                        if (this.swipeSide == SwipeSide.TOP && rawY >= 0 && rawY <= view.getHeight() + this.statusBarHeight) {
                            dragParams.topMargin = -(view.getHeight() - rawY);
                        } else if (this.swipeSide == SwipeSide.BOTTOM && rawY < this.screenHeight && rawY >= this.screenHeight - view.getHeight()) {
                            // With screenHeight 2000, height 200 and rawY 1900 the bottomMargin is
                            // -(200 - 100) = -100.
                            dragParams.bottomMargin = -(view.getHeight() - (this.screenHeight - rawY));
                        } else if (this.swipeSide == SwipeSide.LEFT) {
                            // For width 1080 and rawX 700, leftMargin is -380 and rightMargin 380,
                            // shifting the view left while keeping its width.
                            int offset = -(view.getWidth() - rawX);
                            dragParams.leftMargin = offset;
                            dragParams.rightMargin = -offset;
                        } else if (this.swipeSide == SwipeSide.RIGHT) {
                            int width = view.getWidth();
                            int rightGap = view.getWidth() - rawX;
                            // This reduces to rightMargin = -rawX and leftMargin = rawX, so rawX
                            // 300 gives -300 and 300; the shift follows the absolute x, not the
                            // distance from downX.
                            dragParams.rightMargin = -(width - rightGap);
                            dragParams.leftMargin = width - rightGap;
                        } else {
                            return true;
                        }
                        view.setLayoutParams(dragParams);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returning true from onSingleTapUp is what makes gestureDetector.onTouchEvent report a
     * completed single tap in onTouch.
     */
    final class TapListener extends GestureDetector.SimpleOnGestureListener {
        private TapListener() {
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent motionEvent) {
            return true;
        }
    }
}
