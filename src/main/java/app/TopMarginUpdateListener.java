/*
 * Applies each frame of an Integer-valued animator as the top margin of the fragment's toolbar.
 */
package app;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/** Moves the map's toolbar (38) to each top margin its slide animation gives. */
final class TopMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final RestaurantMapFragment fragment;
    private final ViewGroup.MarginLayoutParams layoutParams;

    TopMarginUpdateListener(RestaurantMapFragment fragment, ViewGroup.MarginLayoutParams layoutParams) {
        this.fragment = fragment;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast requires Integer values, as ValueAnimator.ofInt produces; a float animator
        // would throw ClassCastException here.
        layoutParams.topMargin = (Integer) animator.getAnimatedValue();
        // Setting the params again makes the toolbar lay out anew; changing the field alone would
        // not.
        fragment.toolbar.setLayoutParams(layoutParams);
    }
}
