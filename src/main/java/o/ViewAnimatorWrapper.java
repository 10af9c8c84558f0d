/*
 * Wraps a View's ViewPropertyAnimator behind a weak reference. Setters, start and cancel are
 * skipped once the view is gone, and getDuration then returns 0; setters return this for chaining.
 * setListener adapts a ViewAnimationListener to platform callbacks. Below API 16 it stores the
 * listener in a view tag and installs a ListenerWrapper, which also restores the layer type and
 * runs the one-shot start and end actions kept in this object's fields. setUpdateListener forwards
 * update ticks on API 19 and above.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

public final class ViewAnimatorWrapper
{
    /**
     * Layer type to restore when the animation ends, or -1 when none is saved; ListenerWrapper
     * reads it on start and end.
     */
    int oldLayerType;
    /**
     * Start and end actions are one-shot: ListenerWrapper clears each before running it, so each
     * runs at most once.
     */
    Runnable startAction;
    Runnable endAction;
    /**
     * Weak so this wrapper does not keep the view alive; every method reads it again and does
     * nothing if it is gone.
     */
    private final WeakReference<View> viewRef;
    
    ViewAnimatorWrapper(final View view) {
        this.startAction = null;
        this.endAction = null;
        this.oldLayerType = -1;
        this.viewRef = new WeakReference<View>(view);
    }
    
    public final ViewAnimatorWrapper setDuration(final long duration) {
        final View view = this.viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
        return this;
    }
    
    public final ViewAnimatorWrapper alpha(final float value) {
        final View view = this.viewRef.get();
        if (view != null) {
            view.animate().alpha(value);
        }
        return this;
    }
    
    public final ViewAnimatorWrapper translationY(final float value) {
        final View view = this.viewRef.get();
        if (view != null) {
            view.animate().translationY(value);
        }
        return this;
    }
    
    /**
     * Returns 0 once the view has been collected.
     */
    public final long getDuration() {
        final View view = this.viewRef.get();
        long duration = 0L;
        if (view != null) {
            duration = view.animate().getDuration();
        }
        return duration;
    }
    
    public final ViewAnimatorWrapper setInterpolator(final Interpolator interpolator) {
        final View view = this.viewRef.get();
        if (view != null) {
            view.animate().setInterpolator(interpolator);
        }
        return this;
    }
    
    public final ViewAnimatorWrapper setStartDelay(final long startDelay) {
        final View view = this.viewRef.get();
        if (view != null) {
            view.animate().setStartDelay(startDelay);
        }
        return this;
    }
    
    public final void cancelAnimation() {
        final View view = this.viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }
    
    public final void startAnimation() {
        final View view = this.viewRef.get();
        if (view != null) {
            view.animate().start();
        }
    }
    
    public final ViewAnimatorWrapper setListener(final ViewAnimationListener listener) {
        final View view = this.viewRef.get();
        if (view != null) {
            // From API 16 the listener is adapted and attached directly.
            if (Build.VERSION.SDK_INT >= 16) {
                this.applyListener(view, listener);
            }
            else {
                // Older platforms: keep the listener in a view tag and route callbacks through a wrapper
                view.setTag(2113929216, listener);
                // A null listener still installs the wrapper, which then forwards nothing but
                // keeps handling the layer type and actions.
                this.applyListener(view, new ListenerWrapper(this));
            }
        }
        return this;
    }
    
    private void applyListener(final View view, final ViewAnimationListener listener) {
        // A null listener clears any listener set on the animator before.
        if (listener != null) {
            // Each platform callback is forwarded with the view instead of the Animator.
            view.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(final Animator animator) {
                    listener.onAnimationCancel(view);
                }
                
                @Override
                public void onAnimationEnd(final Animator animator) {
                    listener.onAnimationEnd(view);
                }
                
                @Override
                public void onAnimationStart(final Animator animator) {
                    listener.onAnimationStart(view);
                }
            });
        }
        else {
            view.animate().setListener(null);
        }
    }
    
    public final ViewAnimatorWrapper setUpdateListener(final ViewAnimationUpdateListener updateListener) {
        final View view = this.viewRef.get();
        if (view != null) {
            // Below API 19 nothing is set.
            if (Build.VERSION.SDK_INT >= 19) {
                ValueAnimator.AnimatorUpdateListener animatorUpdateListener;
                if (updateListener != null) {
                    animatorUpdateListener = (valueAnimator -> onUpdate(updateListener, view, valueAnimator));
                }
                else {
                    animatorUpdateListener = null;
                }
                UpdateListenerHelper.setUpdateListener(view.animate(), animatorUpdateListener);
            }
        }
        return this;
    }
    
    /**
     * Only tells the listener that an update happened; the view and animator are not passed on.
     */
    static void onUpdate(final ViewAnimationUpdateListener updateListener, final View view, final ValueAnimator valueAnimator) {
        updateListener.onAnimationUpdate();
    }
    
    /**
     * Callback used below API 16. It swaps the layer type and runs the owner's one-shot actions
     * before forwarding to the listener stored in the view tag.
     */
    static class ListenerWrapper implements ViewAnimationListener
    {
        ViewAnimatorWrapper owner;
        boolean wasStarted;
        
        ListenerWrapper(final ViewAnimatorWrapper owner) {
            this.owner = owner;
        }
        
        @Override
        public void onAnimationStart(final View view) {
            // Reset on each start so the following end is handled.
            this.wasStarted = false;
            if (this.owner.oldLayerType >= 0) {
                // With a saved layer type, the view uses layer type 2, View.LAYER_TYPE_HARDWARE,
                // while animating.
                view.setLayerType(2, null);
            }
            if (this.owner.startAction != null) {
                final Runnable startAction = this.owner.startAction;
                this.owner.startAction = null;
                startAction.run();
            }
            final Object tag = view.getTag(2113929216);
            ViewAnimationListener listener;
            if (tag instanceof ViewAnimationListener) {
                listener = (ViewAnimationListener) tag;
            }
            else {
                listener = null;
            }
            if (listener != null) {
                listener.onAnimationStart(view);
            }
        }
        
        @Override
        public void onAnimationEnd(final View view) {
            if (this.owner.oldLayerType >= 0) {
                // Restores the saved layer type and marks it consumed with -1.
                view.setLayerType(this.owner.oldLayerType, null);
                this.owner.oldLayerType = -1;
            }
            // Below API 16, wasStarted lets only the first end after a start run the end action
            // and the listener.
            if (Build.VERSION.SDK_INT >= 16 || !this.wasStarted) {
                if (this.owner.endAction != null) {
                    final Runnable endAction = this.owner.endAction;
                    this.owner.endAction = null;
                    endAction.run();
                }
                final Object tag = view.getTag(2113929216);
                ViewAnimationListener listener;
                if (tag instanceof ViewAnimationListener) {
                    listener = (ViewAnimationListener) tag;
                }
                else {
                    listener = null;
                }
                if (listener != null) {
                    listener.onAnimationEnd(view);
                }
                this.wasStarted = true;
            }
        }
        
        @Override
        public void onAnimationCancel(final View view) {
            // Cancel only forwards to the tagged listener and leaves the layer type and actions
            // alone.
            final Object tag = view.getTag(2113929216);
            ViewAnimationListener listener;
            if (tag instanceof ViewAnimationListener) {
                listener = (ViewAnimationListener) tag;
            }
            else {
                listener = null;
            }
            if (listener != null) {
                listener.onAnimationCancel(view);
            }
        }
    }
    
    /**
     * Sets the update listener on the animator and returns what its setUpdateListener returns.
     */
    static class UpdateListenerHelper
    {
        static ViewPropertyAnimator setUpdateListener(final ViewPropertyAnimator viewPropertyAnimator, final ValueAnimator.AnimatorUpdateListener onUpdateListener) {
            return viewPropertyAnimator.setUpdateListener(onUpdateListener);
        }
    }
}
