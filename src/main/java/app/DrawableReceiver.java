/*
 * Callback that receives two separately delivered drawables, one method for each.
 */
package app;

import android.graphics.drawable.Drawable;

public interface DrawableReceiver {
    void onFirstDrawable(Drawable drawable);
    void onSecondDrawable(Drawable drawable);
}
