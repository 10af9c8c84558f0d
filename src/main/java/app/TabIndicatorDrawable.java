/*
 * Specializes ResourceOptions with itself as the self type and Drawable as the value.
 */
package app;

import android.graphics.drawable.Drawable;

public final class TabIndicatorDrawable extends ResourceOptions<TabIndicatorDrawable, Drawable> {
}
