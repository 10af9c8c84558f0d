/*
 * Holds small Runnables and helpers. Two Runnables hide or show a progress bar, and two defer a
 * call to a menu target. A thread factory gives every thread one name and top priority. Spring
 * computes a damped spring's exact position and velocity after a time step; it caches frequencies
 * derived from its stiffness and damping until the stiffness changes.
 */
package o;

import androidx.core.widget.ContentLoadingProgressBar;

import java.util.concurrent.ThreadFactory;

public final class HideProgressRunnable implements Runnable {
    public final ContentLoadingProgressBar progressBar;

    public HideProgressRunnable(ContentLoadingProgressBar contentLoadingProgressBar) {
        this.progressBar = contentLoadingProgressBar;
    }

    @Override
    public final void run() {
        // 8 is View.GONE, so the bar is hidden and takes no layout space.
        this.progressBar.setVisibility(8);
    }

    public static final class Spring {
        public double valueTolerance;
        /**
         * The default 0.5 is below 1, so a new spring takes the under-damped branch.
         */
        public double dampingRatio = 0.5d;
        /**
         * Double.MAX_VALUE means no target has been set yet; update throws while it stays at this
         * value.
         */
        public double finalPosition = Double.MAX_VALUE;
        /**
         * When true, the roots or damped frequency are already computed; only setStiffness clears
         * it.
         */
        public boolean initialized = false;
        private double dampedFrequency;
        /**
         * Holds the square root of the stiffness; the default stiffness of 1500 gives about 38.73.
         */
        private double naturalFrequency = Math.sqrt(1500.0d);
        public double velocityTolerance;
        private final SpringAnimationSupport.MassState result = new SpringAnimationSupport.MassState();
        /**
         * The two real roots of the motion equation; only the over-damped branch uses them.
         */
        private double root1;
        private double root2;

        public Spring() {
        }

        public Spring(float finalPosition) {
            this.finalPosition = finalPosition;
        }

        /**
         * Any value that is not above zero is rejected, NaN included, since NaN > 0 is false.
         */
        public final Spring setStiffness(float f) {
            if (f > 0.0f) {
                this.naturalFrequency = Math.sqrt((double) f);
                this.initialized = false;
                return this;
            }
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }

        /**
         * Solves the spring equation in closed form from the current value and velocity, so a
         * large deltaMillis gives no step error. The returned MassState is the same object on
         * every call, so callers must copy it before calling again.
         */
        public final SpringAnimationSupport.MassState update(double value, double velocity, long deltaMillis) {
            if (!this.initialized) {
                if (this.finalPosition == Double.MAX_VALUE) {
                    throw new IllegalStateException("Error: Final position of the spring must be set before the animation starts");
                }
                double ratio = this.dampingRatio;
                if (ratio > 1.0d) {
                    // Roots are ω(−ζ ± √(ζ²−1)); for example, ζ=2 and ω=10 give about −2.68 and
                    // −37.32.
                    this.root1 = (-ratio * this.naturalFrequency) + (this.naturalFrequency * Math.sqrt((ratio * ratio) - 1.0d));
                    this.root2 = (-this.dampingRatio * this.naturalFrequency) - (this.naturalFrequency * Math.sqrt((this.dampingRatio * this.dampingRatio) - 1.0d));
                } else if (ratio >= 0.0d && ratio < 1.0d) {
                    // For ζ=0.5 and ω≈38.73 this gives ω√0.75 ≈ 33.54; a ratio of exactly 1 needs
                    // nothing cached.
                    this.dampedFrequency = this.naturalFrequency * Math.sqrt(1.0d - (ratio * ratio));
                }
                this.initialized = true;
            }
            // 16 ms becomes 0.016 s.
            double seconds = ((double) deltaMillis) / 1000.0d;
            // Works relative to the target so the solution decays to zero; the target is added
            // back when the result is stored.
            double displacement = value - this.finalPosition;
            double ratio = this.dampingRatio;
            double newValue;
            double newVelocity;
            if (ratio > 1.0d) {
                // over-damped
                double coefficient = ((this.root2 * displacement) - velocity) / (this.root2 - this.root1);
                double rest = displacement - coefficient;
                newValue = (Math.pow(2.718281828459045d, this.root2 * seconds) * rest) + (Math.pow(2.718281828459045d, this.root1 * seconds) * coefficient);
                newVelocity = (rest * this.root2 * Math.pow(2.718281828459045d, this.root2 * seconds)) + (coefficient * this.root1 * Math.pow(2.718281828459045d, this.root1 * seconds));
            } else if (ratio == 1.0d) {
                // critically damped
                double coefficient = velocity + (this.naturalFrequency * displacement);
                // The position follows (d + (v + ωd)t)·e^(−ωt); sum is the part in parentheses at
                // this time.
                double sum = displacement + (coefficient * seconds);
                newValue = Math.pow(2.718281828459045d, -this.naturalFrequency * seconds) * sum;
                double decay = Math.pow(2.718281828459045d, -this.naturalFrequency * seconds);
                double negativeFrequency = -this.naturalFrequency;
                newVelocity = (sum * decay * negativeFrequency) + (coefficient * Math.pow(2.718281828459045d, seconds * negativeFrequency));
            } else {
                // under-damped
                double coefficient = (1.0d / this.dampedFrequency) * ((ratio * this.naturalFrequency * displacement) + velocity);
                newValue = Math.pow(2.718281828459045d, -ratio * this.naturalFrequency * seconds) * ((Math.cos(this.dampedFrequency * seconds) * displacement) + (Math.sin(this.dampedFrequency * seconds) * coefficient));
                double decay = Math.pow(2.718281828459045d, -this.dampingRatio * this.naturalFrequency * seconds);
                double sin = Math.sin(this.dampedFrequency * seconds);
                newVelocity = (-this.naturalFrequency * newValue * this.dampingRatio) + (((-this.dampedFrequency * displacement * sin) + (coefficient * this.dampedFrequency * Math.cos(this.dampedFrequency * seconds))) * decay);
            }
            // The result is narrowed to float here, so small values lose precision.
            this.result.value = (float) (newValue + this.finalPosition);
            this.result.velocity = (float) newVelocity;
            return this.result;
        }
    }

    public static final class MaxPriorityThreadFactory implements ThreadFactory {
        public final String threadName;

        public MaxPriorityThreadFactory(String threadName) {
            this.threadName = threadName;
        }

        @Override
        public final Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, this.threadName);
            // 10 equals Thread.MAX_PRIORITY.
            thread.setPriority(10);
            return thread;
        }
    }

    public static final class ShowProgressRunnable implements Runnable {
        public final ContentLoadingProgressBar progressBar;

        public ShowProgressRunnable(ContentLoadingProgressBar contentLoadingProgressBar) {
            this.progressBar = contentLoadingProgressBar;
        }

        @Override
        public final void run() {
            // 0 is View.VISIBLE.
            this.progressBar.setVisibility(0);
        }
    }

    public static final class MenuRefreshRunnable implements Runnable {
        public final ExpandedMenuView.cancelAll target;

        public MenuRefreshRunnable(ExpandedMenuView.cancelAll target) {
            this.target = target;
        }

        @Override
        public final void run() {
            // Defers the target's INotificationSideChannel$Default call until this Runnable is
            // run.
            this.target.INotificationSideChannel$Default();
        }
    }

    public static final class MenuRunnable implements Runnable {
        public final ExpandedMenuView.cancelAll target;

        public MenuRunnable(ExpandedMenuView.cancelAll target) {
            this.target = target;
        }

        @Override
        public final void run() {
            // Defers the target's cancelAll call until this Runnable is run.
            this.target.cancelAll();
        }
    }

    public static final class Styleables {
        public static final int[] layoutAttrs = {16842948, 16842964, 2130968743, 2130968991, 2130969036, 2130969365, 2130969418, 2130969498, 2130969526, 2130969527};
        public static final int[] toolbarAttrs = {16842964, 2130968743, 2130969036, 2130969215, 2130969454, 2130969527, 2130969696};
        public static final int[] textAttrs = {16842901, 16842904, 16842964, 2130968789, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969213, 2130969453, 2130969454, 2130969652, 2130969663};
        public static final int[] dividerAttrs = {16842964, 2130968982, 2130968984, 2130968985, 2130969454};
    }
}
