/*
 * Hides the owner's end icon once the fade-out finishes, so the icon stays visible while it fades.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ClearTextHideListener extends AnimatorListenerAdapter {

    private ClearTextIconDelegate owner;

    ClearTextHideListener(ClearTextIconDelegate owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.owner.textInputLayout.setEndIconVisible(false);
    }
}
