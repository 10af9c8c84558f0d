/*
 * Stand-in for the sliding-menu library's SlidingMenu (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu),
 * which no registry serves, with the members MainActivity calls: a menu behind the content that
 * shows when the content moves aside (menu width = width less the behind offset). It opens and closes
 * at once (no slide), by call (isMenuShowing, showContent, showMenu, toggle) or by a horizontal swipe
 * where sliding is enabled.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private final int touchSlop;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private boolean slidingEnabled = true;
    private boolean menuShowing;
    private float downX;
    private boolean tracking;
    private OnOpenListener onOpenListener;
    private OnClosedListener onClosedListener;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        behind.setVisibility(INVISIBLE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Puts the view in front, as the content. */
    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view);
    }

    /** Puts the view behind the content, as the menu. */
    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view);
    }

    public void setMode(int mode) {
        this.mode = mode;
        layoutBehind();
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        layoutBehind();
    }

    /** How far the menu moves along while the content slides: the menu here opens at once, without a slide. */
    public void setBehindScrollScale(float behindScrollScale) {
    }

    /** How much the menu is dimmed while it slides in: the menu here opens at once, without a slide. */
    public void setFadeDegree(float fadeDegree) {
    }

    public void setSlidingEnabled(boolean slidingEnabled) {
        this.slidingEnabled = slidingEnabled;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.onOpenListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        this.onClosedListener = listener;
    }

    /** Is the menu showing. */
    public boolean isMenuShowing() {
        return menuShowing;
    }

    /** Shows the content, closing the menu. */
    public void showContent() {
        if (!menuShowing) {
            return;
        }
        menuShowing = false;
        above.setTranslationX(0);
        behind.setVisibility(INVISIBLE);
        if (onClosedListener != null) {
            onClosedListener.onClosed();
        }
    }

    /** Shows the menu. */
    public void showMenu() {
        if (menuShowing) {
            return;
        }
        menuShowing = true;
        if (onOpenListener != null) {
            onOpenListener.onOpen();
        }
        int menuWidth = getWidth() - behindOffset;
        above.setTranslationX(mode == RIGHT ? -menuWidth : menuWidth);
        behind.setVisibility(VISIBLE);
    }

    /** Toggles the menu. */
    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private void layoutBehind() {
        LayoutParams params = (LayoutParams) behind.getLayoutParams();
        params.leftMargin = mode == RIGHT ? behindOffset : 0;
        params.rightMargin = mode == RIGHT ? 0 : behindOffset;
        behind.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!slidingEnabled || (!menuShowing && touchModeAbove == TOUCHMODE_NONE)) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            float fromEdge = mode == RIGHT ? getWidth() - downX : downX;
            tracking = menuShowing || touchModeAbove == TOUCHMODE_FULLSCREEN || fromEdge <= behindOffset;
        }
        return tracking && event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && tracking) {
            tracking = false;
            float towardsMenu = (event.getX() - downX) * (mode == RIGHT ? -1 : 1);
            if (towardsMenu > touchSlop) {
                showMenu();
            } else if (towardsMenu < -touchSlop) {
                showContent();
            }
        }
        return tracking || super.onTouchEvent(event);
    }
}
