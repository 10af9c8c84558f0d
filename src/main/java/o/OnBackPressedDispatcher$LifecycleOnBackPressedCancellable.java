package o;

import android.view.View;

/**
 * Callback taking a view, its four padding values, a custom height and a size array.
 */
public interface OnBackPressedDispatcher$LifecycleOnBackPressedCancellable extends ImmLeaksCleaner {
    void onViewLayout(View view, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int customHeight, int[] viewSize);
}
