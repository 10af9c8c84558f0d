/*
 * Interpolates a pair of floats between a keyframe's start and end values, unless an override
 * resolves a value first. Results go into one FloatPair owned by the evaluator, so each call
 * overwrites the object returned by the previous call; keep a copy if it must outlive the next
 * call.
 */
package o;

import java.util.List;

public final class ActivityKeyframeEvaluator extends KeyframeSequence {
    private final FloatPair reusable = new FloatPair();

    public ActivityKeyframeEvaluator(List list) {
        super(list);
    }

    @Override
    public final Object getValue(ValueKeyframe keyframe, float f) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        FloatPair startPair = (FloatPair) keyframe.startValue;
        FloatPair endPair = (FloatPair) keyframe.endValue;
        if (this.valueOverride != null) {
            ValueOverride<FloatPair> valueOverride = this.valueOverride;
            getLinearProgress();
            getProgress();
            // A non-null override is returned as is; null falls through to the plain interpolation
            // below.
            FloatPair override = valueOverride.resolve(valueOverride.frameInfo);
            if (override != null) {
                return override;
            }
        }
        FloatPair result = this.reusable;
        float first = Interpolation.lerp(startPair.first, endPair.first, f);
        float second = Interpolation.lerp(startPair.second, endPair.second, f);
        result.first = first;
        result.second = second;
        return this.reusable;
    }
}
