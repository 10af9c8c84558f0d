/*
 * Gets and sets a background tint list and PorterDuff tint mode for support background tinting.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintDelegate {
    ColorStateList getBackgroundTintList();

    PorterDuff.Mode getBackgroundTintMode();

    void setSupportBackgroundTintList(ColorStateList colorStateList);

    void setSupportBackgroundTintMode(PorterDuff.Mode mode);
}
