/*
 * Wraps a non-null drawable, hands out independent copies through get, and can warm up its bitmap
 * before drawing.
 */
package internal;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Objects;

public abstract class DrawableHolder<T extends Drawable> implements ValueSource, Preparable {
    public final T drawable;

    public DrawableHolder(T drawable) {
        // A null drawable fails here with a NullPointerException, so get and prepare can
        // dereference it without checks.
        Objects.requireNonNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    // Returns a new copy from the constant state when there is one, else the held drawable.
    @Override
    public final Object get() {
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        return constantState == null ? this.drawable : constantState.newDrawable();
    }

    @Override
    public void prepare() {
        // Only bitmap-backed and animated drawables are prepared, the latter through its current
        // frame. Other types are left as they are.
        if (this.drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) this.drawable).getBitmap().prepareToDraw();
        } else if (this.drawable instanceof AnimatedDrawable) {
            ((AnimatedDrawable) this.drawable).state.frameLoader.frame.prepareToDraw();
        }
    }
}
