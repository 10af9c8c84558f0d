/*
 * Turns an overall animation fraction into a float, using the float keyframes held by
 * KeyframeList. With exactly two keyframes it caches the start, the end and their difference on
 * first use, then runs the list-wide interpolator and optional evaluator over the whole span.
 * Otherwise it finds the segment that holds the fraction, or uses the first or last segment when
 * the fraction is at or beyond 0 or 1. It interpolates linearly unless an evaluator is set. copy
 * builds a separate instance from copied frames.
 */
package o;

import android.view.animation.Interpolator;

import java.util.AbstractList;

final class KeyframesInterpolator extends KeyframeList
{
    /**
     * Start, end and their difference, cached on the first two-keyframe call so later calls skip
     * reading the frames.
     */
    private float diff;
    private boolean first;
    private float startValue;
    private float endValue;
    
    public KeyframesInterpolator(final AnimationKeyframe.FloatFrame... frames) {
        super(frames);
        // True means the two-keyframe cache is still empty.
        this.first = true;
    }
    
    @Override
    public final Object getValue(final float fraction) {
        return this.getFloatValue(fraction);
    }
    
    @Override
    public final KeyframeList copy() {
        // Each frame is replaced by its own copy(). The new instance starts with an empty cache
        // because its constructor sets first again.
        final AbstractList keyframes = super.keyframes;
        final int size = super.keyframes.size();
        final AnimationKeyframe.FloatFrame[] frames = new AnimationKeyframe.FloatFrame[size];
        for (int i = 0; i < size; ++i) {
            frames[i] = (AnimationKeyframe.FloatFrame)((AnimationKeyframe)keyframes.get(i)).copy();
        }
        return new KeyframesInterpolator(frames);
    }
    
    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so clone yields a new KeyframesInterpolator built from copied frames.
        return this.copy();
    }
    
    public final float getFloatValue(final float fraction) {
        if (super.keyframeCount == 2) {
            if (this.first) {
                this.first = false;
                this.startValue = ((AnimationKeyframe.FloatFrame)super.keyframes.get(0)).value;
                this.endValue = ((AnimationKeyframe.FloatFrame)super.keyframes.get(1)).value;
                this.diff = this.endValue - this.startValue;
            }
            float interpolation;
            if (super.interpolator != null) {
                interpolation = super.interpolator.getInterpolation(fraction);
            }
            else {
                interpolation = fraction;
            }
            if (super.evaluator == null) {
                // Example: values 10 and 30 with no interpolator give 10 + 0.25 * 20 = 15 at
                // fraction 0.25.
                return this.startValue + interpolation * this.diff;
            }
            return ((Number)super.evaluator.evaluate(interpolation, this.startValue, this.endValue)).floatValue();
        }
        else if (fraction <= 0.0f) {
            final AnimationKeyframe.FloatFrame prev = (AnimationKeyframe.FloatFrame)super.keyframes.get(0);
            final AnimationKeyframe.FloatFrame next = (AnimationKeyframe.FloatFrame)super.keyframes.get(1);
            final float prevValue = prev.value;
            final float nextValue = next.value;
            final float prevFraction = prev.fraction;
            final float nextFraction = next.fraction;
            final Interpolator nextInterpolator = next.interpolator;
            float interpolation;
            if (nextInterpolator != null) {
                // Here the interpolator receives the overall fraction, not one local to the
                // segment.
                interpolation = nextInterpolator.getInterpolation(fraction);
            }
            else {
                interpolation = fraction;
            }
            final float intervalFraction = (interpolation - prevFraction) / (nextFraction - prevFraction);
            if (super.evaluator == null) {
                return prevValue + intervalFraction * (nextValue - prevValue);
            }
            return ((Number)super.evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
        }
        else if (fraction >= 1.0f) {
            // At or above 1 the last two frames form the segment, extending their line past the
            // final keyframe.
            final AnimationKeyframe.FloatFrame prev = (AnimationKeyframe.FloatFrame)super.keyframes.get(super.keyframeCount - 2);
            final AnimationKeyframe.FloatFrame next = (AnimationKeyframe.FloatFrame)super.keyframes.get(super.keyframeCount - 1);
            final float prevValue = prev.value;
            final float nextValue = next.value;
            final float prevFraction = prev.fraction;
            final float nextFraction = next.fraction;
            final Interpolator nextInterpolator = next.interpolator;
            float interpolation;
            if (nextInterpolator != null) {
                interpolation = nextInterpolator.getInterpolation(fraction);
            }
            else {
                interpolation = fraction;
            }
            final float intervalFraction = (interpolation - prevFraction) / (nextFraction - prevFraction);
            if (super.evaluator == null) {
                return prevValue + intervalFraction * (nextValue - prevValue);
            }
            return ((Number)super.evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
        }
        else {
            AnimationKeyframe.FloatFrame prev = (AnimationKeyframe.FloatFrame)super.keyframes.get(0);
            // Scans for the first frame whose fraction is above the input; prev always holds the
            // frame just before it.
            int i = 1;
            while (i < super.keyframeCount) {
                final AnimationKeyframe.FloatFrame next = (AnimationKeyframe.FloatFrame)super.keyframes.get(i);
                if (fraction < next.fraction) {
                    final Interpolator nextInterpolator = next.interpolator;
                    float interpolation;
                    if (nextInterpolator != null) {
                        // The local fraction is eased and then mapped back to the overall scale.
                        // For example, with prev at 0.2, next at 0.6 and fraction 0.3, the
                        // interpolator gets 0.25.
                        interpolation = prev.fraction + (next.fraction - prev.fraction) * nextInterpolator.getInterpolation((fraction - prev.fraction) / (next.fraction - prev.fraction));
                    }
                    else {
                        interpolation = fraction;
                    }
                    final float intervalFraction = (interpolation - prev.fraction) / (next.fraction - prev.fraction);
                    final float prevValue = prev.value;
                    final float nextValue = next.value;
                    if (super.evaluator == null) {
                        return prevValue + intervalFraction * (nextValue - prevValue);
                    }
                    return ((Number)super.evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
                }
                else {
                    ++i;
                    prev = next;
                }
            }
            // Reached only when no later frame's fraction is above the input; the last keyframe's
            // value is then returned as is.
            return ((Number)super.keyframes.get(super.keyframeCount - 1).getValue()).floatValue();
        }
    }
}
