/*
 * Scales the owner's icon view evenly on both axes with each animated value, 0.8 to 1.0 in the
 * show set.
 */
package o;

import android.animation.ValueAnimator;

final class ClearTextScaleListener implements ValueAnimator.AnimatorUpdateListener {

    private ClearTextIconDelegate owner;

    ClearTextScaleListener(ClearTextIconDelegate owner) {
        this.owner = owner;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        float val = (float) animator.getAnimatedValue();
        this.owner.iconView.setScaleX(val);
        this.owner.iconView.setScaleY(val);
    }
}
