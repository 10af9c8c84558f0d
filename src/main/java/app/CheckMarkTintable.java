/*
 * Lets callers set a check mark's tint list and its tint blend mode.
 */
package app;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface CheckMarkTintable {

    void setSupportCheckMarkTintList(ColorStateList tintList);

    void setSupportCheckMarkTintMode(PorterDuff.Mode tintMode);
}
