/*
 * Lets callers read and write an image's tint list and tint blend mode through getter and setter
 * pairs.
 */
package app;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintableView {

    ColorStateList getSupportImageTintList();

    void setSupportImageTintList(ColorStateList tintList);

    PorterDuff.Mode getSupportImageTintMode();

    void setSupportImageTintMode(PorterDuff.Mode tintMode);
}
