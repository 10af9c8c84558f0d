/*
 * Holds one animation segment: a start and end value, optional interpolators, and start and end
 * frames, and turns those frames into progress fractions of the layout's frame range. The progress
 * getters compute lazily and cache their results in private fields, so each is worked out once per
 * keyframe, and getEndProgress builds on getStartProgress. A keyframe built without a layout
 * always reports progress from 0 to 1.
 */
package o;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class Keyframe<T> {
    // Float.MIN_VALUE marks a progress value that has not been computed yet.
    private float cachedEndProgress;
    private float cachedStartProgress;
    public int endFrameDefault;
    public T endValue;
    public Float endFrame;
    public PointF endPoint;
    /**
     * Source of the frame range: progress is measured from its onTransact frame to its cancel
     * frame; it is null when built by the single-value constructor.
     */
    private final ConstraintLayout layout;
    public final Interpolator interpolator;
    public final Interpolator interpolatorX;
    public final Interpolator interpolatorY;
    public final T startValue;
    public final float startFrame;
    public int startFrameDefault;

    public float startProgress;
    public float endProgress;
    public PointF startPoint;

    /**
     * Single-value keyframe: start and end value are the same object, there are no interpolators
     * or layout, and the frame span runs from Float.MIN_VALUE to Float.MAX_VALUE.
     */
    public Keyframe(T startValue) {
        this.startProgress = -3987645.8f;
        this.endProgress = -3987645.8f;
        this.startFrameDefault = 784923401;
        this.endFrameDefault = 784923401;
        this.cachedStartProgress = Float.MIN_VALUE;
        this.cachedEndProgress = Float.MIN_VALUE;
        this.startPoint = null;
        this.endPoint = null;
        this.layout = null;
        this.startValue = startValue;
        this.endValue = startValue;
        this.interpolator = null;
        this.interpolatorX = null;
        this.interpolatorY = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Uses one interpolator for the whole value; the per-axis interpolators stay null.
     */
    public Keyframe(ConstraintLayout layout, T startValue, T endValue, Interpolator interpolator,
            float startFrame, Float endFrame) {
        this.startProgress = -3987645.8f;
        this.endProgress = -3987645.8f;
        this.startFrameDefault = 784923401;
        this.endFrameDefault = 784923401;
        this.cachedStartProgress = Float.MIN_VALUE;
        this.cachedEndProgress = Float.MIN_VALUE;
        this.startPoint = null;
        this.endPoint = null;
        this.layout = layout;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.interpolatorX = null;
        this.interpolatorY = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Takes separate X and Y interpolators and leaves the shared one null.
     */
    public Keyframe(ConstraintLayout layout, T startValue, T endValue, Interpolator interpolatorX,
            Interpolator interpolatorY, float startFrame, Float endFrame) {
        this.startProgress = -3987645.8f;
        this.endProgress = -3987645.8f;
        this.startFrameDefault = 784923401;
        this.endFrameDefault = 784923401;
        this.cachedStartProgress = Float.MIN_VALUE;
        this.cachedEndProgress = Float.MIN_VALUE;
        this.startPoint = null;
        this.endPoint = null;
        this.layout = layout;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.interpolatorX = interpolatorX;
        this.interpolatorY = interpolatorY;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(ConstraintLayout layout, T startValue, T endValue, Interpolator interpolator,
            Interpolator interpolatorX, Interpolator interpolatorY, float startFrame,
            Float endFrame) {
        this.startProgress = -3987645.8f;
        this.endProgress = -3987645.8f;
        this.startFrameDefault = 784923401;
        this.endFrameDefault = 784923401;
        this.cachedStartProgress = Float.MIN_VALUE;
        this.cachedEndProgress = Float.MIN_VALUE;
        this.startPoint = null;
        this.endPoint = null;
        this.layout = layout;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.interpolatorX = interpolatorX;
        this.interpolatorY = interpolatorY;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public final float getStartProgress() {
        if (this.layout == null) {
            return 0.0f;
        }
        if (this.cachedStartProgress == Float.MIN_VALUE) {
            // Example: onTransact 0, cancel 100 and startFrame 25 give 0.25. Once cached, later
            // changes to the layout's frames are not picked up.
            this.cachedStartProgress = (this.startFrame - this.layout.onTransact) / (this.layout.cancel - this.layout.onTransact);
        }
        return this.cachedStartProgress;
    }

    public final float getEndProgress() {
        if (this.layout == null) {
            return 1.0f;
        }
        if (this.cachedEndProgress == Float.MIN_VALUE) {
            // A null end frame means the segment runs to the end of the range.
            if (this.endFrame == null) {
                this.cachedEndProgress = 1.0f;
            } else {
                float startProgress = getStartProgress();
                float floatValue = this.endFrame.floatValue() - this.startFrame;
                ConstraintLayout constraintLayout = this.layout;
                // Adds the frame span, scaled to the range, to the start progress: onTransact 0,
                // cancel 100, startFrame 25 and endFrame 75 give 0.25 + 0.5 = 0.75. A later change
                // to the public endFrame field does not alter the cached result.
                this.cachedEndProgress = startProgress + (floatValue / (constraintLayout.cancel - constraintLayout.onTransact));
            }
        }
        return this.cachedEndProgress;
    }

    @Override
    public String toString() {
        // Leaves out startPoint, endPoint and the per-axis interpolators.
        return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + '}';
    }
}
