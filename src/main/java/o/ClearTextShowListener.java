/*
 * Makes the owner's end icon visible as soon as the show animation starts, so its fade-in and
 * scale-up can be seen.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ClearTextShowListener extends AnimatorListenerAdapter {

    private ClearTextIconDelegate owner;

    ClearTextShowListener(ClearTextIconDelegate owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.owner.textInputLayout.setEndIconVisible(true);
    }
}
