package com.ixdebex.mobiletr.widget;

import android.view.View;

import java.util.Vector;

/**
 * The restaurant map's sheet (38): which state it is in (1 dragging, 2 settling, 3 expanded,
 * 4 collapsed, 5 showing a restaurant, 6 half expanded), its peek height and offsets as the screen
 * measures them, and the callbacks told of each change. The sheet's view is placed by its layout.
 */
public class CustomBottomSheetBehavior {
    public int peekHeight;
    public int state = 4;
    public int collapsedOffset;
    public int parentHeight;
    public boolean halfExpandedRequested;
    public Vector<StateCallback> callbacks;

    public abstract static class StateCallback {
        public abstract void onStateChanged(int state);

        public abstract void onSlide(float offset);
    }

    /** The sheet's behavior, made once per view. */
    public static CustomBottomSheetBehavior from(View sheet) {
        Object behavior = sheet.getTag(com.ixdebex.mobiletr.R.id.search_restaurants_map_bottom_sheet);
        if (!(behavior instanceof CustomBottomSheetBehavior)) {
            behavior = new CustomBottomSheetBehavior();
            sheet.setTag(com.ixdebex.mobiletr.R.id.search_restaurants_map_bottom_sheet, behavior);
        }
        return (CustomBottomSheetBehavior) behavior;
    }

    public void setState(int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        if (callbacks != null) {
            for (StateCallback callback : new Vector<>(callbacks)) {
                callback.onStateChanged(newState);
            }
        }
    }
}
