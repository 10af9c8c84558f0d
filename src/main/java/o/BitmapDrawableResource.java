/*
 * Adapts a resource that yields Bitmap objects so that it yields BitmapDrawable objects instead,
 * using the Resources given at construction. cancel and asInterface are passed straight to the
 * wrapped resource. cancelAll is passed on only when the wrapped resource also implements
 * UnPressableLinearLayout. get builds a fresh drawable around whatever bitmap the wrapped resource
 * returns.
 */
package o;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.util.Objects;

public final class BitmapDrawableResource implements GridLayoutManager<BitmapDrawable>, UnPressableLinearLayout
{
    private final Resources resources;
    private final GridLayoutManager<Bitmap> resource;
    
    public BitmapDrawableResource(final Resources resources, final GridLayoutManager<Bitmap> bitmapResource) {
        // Both arguments are checked here, so a null value fails at construction rather than later
        // inside get().
        Objects.requireNonNull(resources, "Argument must not be null");
        this.resources = resources;
        Objects.requireNonNull(bitmapResource, "Argument must not be null");
        this.resource = bitmapResource;
    }
    
    @Override
    public final Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }
    
    @Override
    public final int cancel() {
        return this.resource.cancel();
    }
    
    @Override
    public final void asInterface() {
        this.resource.asInterface();
    }
    
    @Override
    public final void cancelAll() {
        final GridLayoutManager<Bitmap> resource = this.resource;
        // When the wrapped resource lacks this interface, the call does nothing.
        if (resource instanceof UnPressableLinearLayout) {
            ((UnPressableLinearLayout)resource).cancelAll();
        }
    }
    
    @Override
    public final BitmapDrawable get() {
        // A new BitmapDrawable is created on every call and is not cached, so repeated calls give
        // distinct drawables over the wrapped bitmap.
        return new BitmapDrawable(this.resources, this.resource.get());
    }
}
