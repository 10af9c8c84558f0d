/*
 * Callback contract with a bounds overload, a drawable overload and a no-argument cancel that
 * returns a boolean.
 */
package o;

import android.graphics.drawable.Drawable;

public interface DefaultNetworkResolutionStrategy {
    void cancelAll(int left, int top, int right, int bottom);

    void cancelAll(Drawable drawable);

    boolean cancel();
}
