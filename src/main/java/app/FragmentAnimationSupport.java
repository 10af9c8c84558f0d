/*
 * Runs one event through a dispatcher when executed as a Runnable, and also holds static helpers
 * for fragment transition animations. loadAnimation chooses an Animation or Animator for a
 * fragment from its own hooks, its stored animation ids or a default picked from the transit code,
 * and returns null when none applies. animateRemoval plays that result on the departing view
 * inside a container view transition and reports start and completion through the supplied
 * callback; a cancel signal clears the fragment's animation state so that completion is not
 * reported. AnimationHolder carries exactly one of the two animation kinds, and
 * ViewTransitionAnimationSet ends the container's view transition once its wrapped animation has
 * stopped drawing.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

public final class FragmentAnimationSupport implements Runnable {
    public final EventDispatcher dispatcher;
    public final SessionEvents.Event event;

    /**
     * Order of resolution: the fragment's onCreateAnimation, then onCreateAnimator, then a
     * resource id. That id is loaded as an Animation when its type name is "anim" and otherwise as
     * an Animator, with a fallback to the other kind.
     */
    static AnimationHolder loadAnimation(Context context, FragmentBase fragment, boolean enter, boolean isPop) {
        int transit = fragment.getNextTransition();
        int nextAnim;
        // A pop transition reads the pop enter and exit ids; any other transition reads the plain
        // enter and exit ids.
        if (isPop) {
            nextAnim = enter ? fragment.getPopEnterAnim() : fragment.getPopExitAnim();
        } else {
            nextAnim = enter ? fragment.getEnterAnim() : fragment.getExitAnim();
        }

        // The four stored ids are cleared right after being read into nextAnim, so the next
        // transition does not reuse them.
        fragment.setAnimations(0, 0, 0, 0);
        if (fragment.mContainer != null && fragment.mContainer.getTag(
                com.melrerel.sdk.R.id.visible_removing_fragment_view_tag) != null) {
            fragment.mContainer.setTag(com.melrerel.sdk.R.id.visible_removing_fragment_view_tag, null);
        }
        // Returns null when the container has a LayoutTransition, after the ids and the tag have
        // already been cleared.
        if (fragment.mContainer != null && fragment.mContainer.getLayoutTransition() != null) {
            return null;
        }
        Animation animation = fragment.onCreateAnimation(transit, enter, nextAnim);
        if (animation != null) {
            return new AnimationHolder(animation);
        }
        Animator animator = fragment.onCreateAnimator(transit, enter, nextAnim);
        if (animator != null) {
            return new AnimationHolder(animator);
        }

        // Defaults apply only when the fragment gave no resource id but the transition has a
        // transit code; for example, transit 4097 with enter true resolves to fragment_open_enter.
        if (nextAnim == 0 && transit != 0) {
            switch (transit) {
                case 4097:
                    nextAnim = enter ? com.melrerel.sdk.R.animator.fragment_open_enter
                            : com.melrerel.sdk.R.animator.fragment_open_exit;
                    break;
                case 8194:
                    nextAnim = enter ? com.melrerel.sdk.R.animator.fragment_close_enter
                            : com.melrerel.sdk.R.animator.fragment_close_exit;
                    break;
                case 4099:
                    nextAnim = enter ? com.melrerel.sdk.R.animator.fragment_fade_enter
                            : com.melrerel.sdk.R.animator.fragment_fade_exit;
                    break;
                default:
                    nextAnim = -1;
                    break;
            }
        }
        if (nextAnim == 0) {
            return null;
        }

        // The resource's type name decides which loader is tried first.
        boolean isAnim = "anim".equals(context.getResources().getResourceTypeName(nextAnim));
        boolean successfulAnim = false;
        if (isAnim) {
            try {
                animation = AnimationUtils.loadAnimation(context, nextAnim);
                if (animation != null) {
                    return new AnimationHolder(animation);
                }
                // Reached only when an "anim" resource loaded without error but produced null;
                // this skips the Animator attempt and leads to the final return of null.
                successfulAnim = true;
            } catch (Resources.NotFoundException e) {
                // A missing resource is rethrown so the fallbacks below do not hide it.
                throw e;
            } catch (RuntimeException ignored) {
                // fall back to loading it as an Animator below
            }
        }
        if (!successfulAnim) {
            try {
                animator = AnimatorInflater.loadAnimator(context, nextAnim);
                if (animator != null) {
                    return new AnimationHolder(animator);
                }
            } catch (RuntimeException e) {
                // If an "anim" resource also fails to load as an Animator, that error propagates;
                // any other type gets a last attempt as an Animation.
                if (isAnim) {
                    throw e;
                }
                animation = AnimationUtils.loadAnimation(context, nextAnim);
                if (animation != null) {
                    return new AnimationHolder(animation);
                }
            }
        }

        return null;
    }

    /**
     * Dereferences fragment.mView and fragment.mContainer, so both must be set.
     * startViewTransition keeps the view drawn in its container until endViewTransition is called.
     */
    static void animateRemoval(FragmentBase fragment, AnimationHolder anim, final FragmentTransitions.Callback fragmentAnim) {
        final View viewToAnimate = fragment.mView;
        final ViewGroup container = fragment.mContainer;
        container.startViewTransition(viewToAnimate);

        // A cancel clears animatingAway and the animator, which are the two values the end
        // handlers below check before reporting completion.
        final CancelSignal expensiveEffects = new CancelSignal();
        expensiveEffects.setOnCancelListener(new CancelSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                if (fragment.getAnimatingAway() != null) {
                    final View view = fragment.getAnimatingAway();
                    fragment.setAnimatingAway(null);
                    view.clearAnimation();
                }
                fragment.setAnimator(null);
            }
        });
        // The callback learns of the start, and receives the signal, before any animation begins.
        fragmentAnim.onStart(fragment, expensiveEffects);

        if (anim.animation != null) {
            final Animation animation = anim.animation;
            // animatingAway marks the run as live; the end handler reports completion only while
            // it is still set.
            fragment.setAnimatingAway(fragment.mView);
            Animation wrapper = new ViewTransitionAnimationSet(animation, container, viewToAnimate);
            wrapper.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Completion is posted to the container's queue, and onComplete fires only if
                    // a cancel has not already cleared animatingAway.
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragment.getAnimatingAway() != null) {
                                fragment.setAnimatingAway(null);
                                fragmentAnim.onComplete(fragment, expensiveEffects);
                            }
                        }
                    });
                }
            });
            fragment.mView.startAnimation(wrapper);
        } else {
            final Animator animator = anim.animator;
            fragment.setAnimator(anim.animator);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator anim) {
                    // The Animator path ends the view transition itself, then reports completion
                    // only if no cancel cleared the animator and the view is no longer a child of
                    // the container.
                    container.endViewTransition(viewToAnimate);
                    Animator animator = fragment.getAnimator();
                    fragment.setAnimator(null);
                    if (animator != null && container.indexOfChild(viewToAnimate) < 0) {
                        fragmentAnim.onComplete(fragment, expensiveEffects);
                    }
                }
            });
            // The target must be set before start so the animator acts on the fragment's view.
            animator.setTarget(fragment.mView);
            animator.start();
        }
    }

    /**
     * Exactly one field is non-null; each constructor rejects a null argument with
     * IllegalStateException.
     */
    static final class AnimationHolder {
        public final Animation animation;
        public final Animator animator;

        AnimationHolder(Animation animation) {
            this.animation = animation;
            this.animator = null;
            if (animation == null) {
                throw new IllegalStateException("Animation cannot be null");
            }
        }

        AnimationHolder(Animator animator) {
            this.animation = null;
            this.animator = animator;
            if (animator == null) {
                throw new IllegalStateException("Animator cannot be null");
            }
        }
    }

    static final class ViewTransitionAnimationSet extends AnimationSet implements Runnable {
        private final ViewGroup parent;
        private final View child;
        private boolean ended;
        private boolean transitionEnded;
        private boolean animating = true;

        /**
         * super(false) lets the wrapped animation keep its own interpolator. Posting this object
         * right away starts the polling in run.
         */
        ViewTransitionAnimationSet(Animation animation, ViewGroup container, View child) {
            super(false);
            parent = container;
            this.child = child;
            addAnimation(animation);
            container.post(this);
        }

        @Override
        public final boolean getTransformation(long currentTime, Transformation outTransformation) {
            // Each drawn frame sets animating, which run reads to tell whether drawing is still
            // going on.
            animating = true;
            if (ended) {
                // After the wrapped animation ends, the view keeps reporting that it is still
                // animating until run has ended the view transition.
                return !transitionEnded;
            }
            // ended is set when the wrapped animation reports it has finished.
            if (!super.getTransformation(currentTime, outTransformation)) {
                ended = true;
                ((PreDrawHooks.OneShot) null).register(parent, this);
            }
            return true;
        }

        @Override
        public final boolean getTransformation(long currentTime, Transformation outTransformation,
                float scale) {
            animating = true;
            if (ended) {
                return !transitionEnded;
            }
            if (!super.getTransformation(currentTime, outTransformation, scale)) {
                ended = true;
                ((PreDrawHooks.OneShot) null).register(parent, this);
            }
            return true;
        }

        @Override
        public final void run() {
            // keep waiting while the animation is still being drawn
            if (ended || !animating) {
                // The transition ends once the animation has ended or no frame was drawn since the
                // last check; otherwise animating is reset and the check is posted again. For
                // example, a frame is drawn, then run clears the flag and reposts, and on the next
                // pass no frame has been drawn, so the transition ends.
                parent.endViewTransition(child);
                transitionEnded = true;
            } else {
                animating = false;
                parent.post(this);
            }
        }
    }

    public FragmentAnimationSupport(EventDispatcher dispatcher, SessionEvents.Event event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    /**
     * Runs the stored event through the stored dispatcher each time this Runnable is executed.
     */
    @Override
    public final void run() {
        dispatcher.dispatch(event);
    }
}
