/*
 * Keeps an ImageView's drawable, tint and drawable level in step. readAttributes loads the source
 * drawable and tint from XML attributes. Every image or tint change then ends in applyTint, which
 * picks the view's own tint, the tint set through this helper, or a fallback tint, depending on
 * the platform version. The helper holds the tint specs and the saved level between calls, so it
 * must stay paired with one view.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewHelper {
    private TintSupport.TintSpec fallbackTint;
    private TintSupport.TintSpec imageTint;
    private final ImageView imageView;
    private int level = 0;
    private TintSupport.TintSpec tmpInfo;

    public ImageViewHelper(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Loads the source only when the view has no drawable yet, so a drawable set before inflation
     * is kept; the TypedArray is recycled in finally even if reading an attribute throws.
     */
    public void readAttributes(AttributeSet attributeSet, int i) {
        Drawable drawable;
        int resourceId;
        Context context = this.imageView.getContext();
        TintSupport.StyledAttributes attributes = new TintSupport.StyledAttributes(context, context.obtainStyledAttributes(attributeSet, TintSupport.Styleable.imageViewAttrs, i, 0));
        ImageView imageView = this.imageView;
        ViewAttributes.saveAttributeData(imageView, imageView.getContext(), TintSupport.Styleable.imageViewAttrs, attributeSet, attributes.typedArray, i, 0);
        try {
            Drawable current = this.imageView.getDrawable();
            // A missing source attribute yields -1 and skips loading; a resource that loads as
            // null also leaves the existing drawable in place.
            if (current == null && (resourceId = attributes.typedArray.getResourceId(TintSupport.Styleable.imageViewSrc, -1)) != -1 && (drawable = ResourceLoader.getDrawable(this.imageView.getContext(), resourceId)) != null) {
                this.imageView.setImageDrawable(drawable);
            } else {
                drawable = current;
            }
            if (drawable != null) {
                DrawableFixes.fixDrawable(drawable);
            }
            if (attributes.typedArray.hasValue(TintSupport.Styleable.imageViewTint)) {
                ImageViewTints.setImageTintList(this.imageView, attributes.getColorStateList(2));
            }
            if (attributes.typedArray.hasValue(TintSupport.Styleable.imageViewTintMode)) {
                ImageViewTints.setImageTintMode(this.imageView, DrawableFixes.parseTintMode(attributes.typedArray.getInt(3, -1), null));
            }
        } finally {
            attributes.typedArray.recycle();
        }
    }

    /**
     * A resource id of 0 clears the image instead of loading one; either way the tint is reapplied
     * to the new drawable.
     */
    public void setImageFromResource(int i) {
        Drawable drawable;
        if (i != 0) {
            Drawable loaded = ResourceLoader.getDrawable(this.imageView.getContext(), i);
            if (loaded != null) {
                DrawableFixes.fixDrawable(loaded);
            }
            drawable = loaded;
        } else {
            drawable = null;
        }
        this.imageView.setImageDrawable(drawable);
        applyTint();
    }

    /**
     * Below API 21 this is always true, because RippleDrawable backgrounds only exist from API 21
     * on.
     */
    public boolean hasNonRippleBackground() {
        Drawable background = this.imageView.getBackground();
        return Build.VERSION.SDK_INT < 21 || !(background instanceof RippleDrawable);
    }

    /**
     * The tint spec is created on first use and shared with setTintMode, so setting the list keeps
     * any mode set earlier.
     */
    public void setTintList(ColorStateList colorStateList) {
        if (this.imageTint == null) {
            this.imageTint = new TintSupport.TintSpec();
        }
        TintSupport.TintSpec tint = this.imageTint;
        tint.tintList = colorStateList;
        tint.hasTintList = true;
        applyTint();
    }

    /**
     * Returns null until a tint list or mode has been set through this helper.
     */
    public ColorStateList getTintList() {
        TintSupport.TintSpec tint = this.imageTint;
        if (tint != null) {
            return tint.tintList;
        }
        return null;
    }

    public void setTintMode(PorterDuff.Mode mode) {
        if (this.imageTint == null) {
            this.imageTint = new TintSupport.TintSpec();
        }
        TintSupport.TintSpec tint = this.imageTint;
        tint.tintMode = mode;
        tint.hasTintMode = true;
        applyTint();
    }

    public PorterDuff.Mode getTintMode() {
        TintSupport.TintSpec tint = this.imageTint;
        if (tint != null) {
            return tint.tintMode;
        }
        return null;
    }

    /**
     * When usesFallbackTint is true and the view carries its own tint, that tint wins and nothing
     * else is applied. Otherwise the helper's tint is used, and the fallback only when no helper
     * tint exists. Example: on API 21 with a view tint list set, applyViewTint returns true and
     * imageTint is ignored.
     */
    public void applyTint() {
        Drawable drawable = this.imageView.getDrawable();
        if (drawable != null) {
            DrawableFixes.fixDrawable(drawable);
        }
        if (drawable != null && (!usesFallbackTint() || !applyViewTint(drawable))) {
            if (this.imageTint != null) {
                TintApplier.applyTint(drawable, this.imageTint, this.imageView.getDrawableState());
                return;
            }
            TintSupport.TintSpec tint = this.fallbackTint;
            if (tint != null) {
                TintApplier.applyTint(drawable, tint, this.imageView.getDrawableState());
            }
        }
    }

    /**
     * Above API 21 this is true only while a fallback tint exists; on exactly API 21 it is always
     * true; below 21 it is always false.
     */
    private boolean usesFallbackTint() {
        int i = Build.VERSION.SDK_INT;
        if (i > 21) {
            return this.fallbackTint != null;
        }
        return i == 21;
    }

    /**
     * The scratch spec is reset on every call so a list or mode read earlier cannot carry over.
     * Returns true only if the view reports a tint list or a tint mode, after tinting the drawable
     * with them.
     */
    private boolean applyViewTint(Drawable drawable) {
        if (this.tmpInfo == null) {
            this.tmpInfo = new TintSupport.TintSpec();
        }
        TintSupport.TintSpec tint = this.tmpInfo;
        tint.tintList = null;
        tint.hasTintList = false;
        tint.tintMode = null;
        tint.hasTintMode = false;
        ColorStateList tintList = ImageViewTints.getImageTintList(this.imageView);
        if (tintList != null) {
            tint.hasTintList = true;
            tint.tintList = tintList;
        }
        PorterDuff.Mode tintMode = ImageViewTints.getImageTintMode(this.imageView);
        if (tintMode != null) {
            tint.hasTintMode = true;
            tint.tintMode = tintMode;
        }
        if (tint.hasTintList || tint.hasTintMode) {
            TintApplier.applyTint(drawable, tint, this.imageView.getDrawableState());
            return true;
        }
        return false;
    }

    /**
     * Saves the drawable's level so restoreLevel can reapply it to whatever drawable the view
     * holds later; it starts at 0.
     */
    public void storeLevel(Drawable drawable) {
        this.level = drawable.getLevel();
    }

    /**
     * Does nothing if the view currently has no drawable.
     */
    public void restoreLevel() {
        if (this.imageView.getDrawable() != null) {
            this.imageView.getDrawable().setLevel(this.level);
        }
    }
}
