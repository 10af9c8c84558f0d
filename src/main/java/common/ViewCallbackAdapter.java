package common;

import android.view.View;

// No-op implementation; subclasses override only the callbacks they need.
public class ViewCallbackAdapter implements androidx.core.view.ViewPropertyAnimatorListener {
    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
