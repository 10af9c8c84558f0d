/*
 * Static shortcuts that fetch a color state list or a drawable by resource id for a context,
 * passing the call to ColorResources and the shared DrawableManager.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public final class ResourceHelper {
	public static ColorStateList getColorStateList(final Context context, final int id) {
		return ColorResources.getColorStateList(context, id);
	}

	public static Drawable getDrawable(final Context context, final int resId) {
		return DrawableManager.get().getDrawable(context, resId);
	}
}
