/*
 * Shows a loaded resource of type Z in an ImageView and keeps an Animatable resource in step with
 * the lifecycle. The started, failed and cleared callbacks drop the current resource and show the
 * given placeholder drawable. onResourceReady either lets a transition draw the resource or stores
 * it through setResource. The animatable field is the shared state: it is set whenever the shown
 * resource is Animatable, started in onStart and stopped in onStop or on clear. Subclasses supply
 * setResourceInternal to put Z into the view.
 */
package o;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class ImageViewTarget<Z> extends WheelVerticalView<ImageView, Z> implements ResourceTransition.DrawableAdapter {
    /**
     * Animatable form of the resource now shown, or null when it is not animatable.
     */
    private Animatable animatable;

    protected abstract void setResourceInternal(Z z);

    public ImageViewTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    public final Drawable getCurrentDrawable() {
        return ((ImageView) this.view).getDrawable();
    }

    @Override
    public final void setDrawable(Drawable drawable) {
        ((ImageView) this.view).setImageDrawable(drawable);
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
        // setResource(null) also sets animatable to null, so a later onStart cannot restart an old
        // animation; the placeholder is then drawn over the view.
        setResource(null);
        ((ImageView) this.view).setImageDrawable(drawable);
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        super.onLoadFailed(drawable);
        setResource(null);
        ((ImageView) this.view).setImageDrawable(drawable);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        super.onLoadCleared(drawable);
        // Stop the animation before losing the reference, since setResource(null) only clears the
        // field and does not stop it.
        Animatable animatable2 = this.animatable;
        if (animatable2 != null) {
            animatable2.stop();
        }
        setResource(null);
        ((ImageView) this.view).setImageDrawable(drawable);
    }

    @Override
    public final void onResourceReady(Z z, ResourceTransition<? super Z> transition) {
        // With no transition, or when apply returns false, the resource is set directly; otherwise
        // the transition has drawn it and only the animatable reference is updated here.
        if (transition == null || !transition.apply(z, this)) {
            setResource(z);
            return;
        }
        if (z instanceof Animatable) {
            this.animatable = (Animatable) z;
            this.animatable.start();
            return;
        }
        this.animatable = null;
    }

    @Override
    public final void onStart() {
        Animatable animatable2 = this.animatable;
        if (animatable2 != null) {
            animatable2.start();
        }
    }

    @Override
    public final void onStop() {
        Animatable animatable2 = this.animatable;
        if (animatable2 != null) {
            animatable2.stop();
        }
    }

    /**
     * Hands Z to the subclass, then tracks and starts it if it is Animatable; null clears the
     * tracked animation.
     */
    private void setResource(Z z) {
        setResourceInternal(z);
        if (z instanceof Animatable) {
            this.animatable = (Animatable) z;
            this.animatable.start();
            return;
        }
        this.animatable = null;
    }
}
