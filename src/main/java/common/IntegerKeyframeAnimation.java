/*
 * Animates an integer property by interpolating between the start and end values of a keyframe,
 * unless a value callback supplies an override. The keyframe's boxed values are converted to int
 * the first time they are read and cached on the keyframe for later frames.
 */
package common;

import java.util.List;

public final class IntegerKeyframeAnimation extends KeyframeAnimation {
    public IntegerKeyframeAnimation(List list) {
        super(list);
    }

    /**
     * A non-null result from the value callback wins; a null result falls through to
     * MathUtils.lerp between start and end at progress f.
     */
    private int interpolateInt(Keyframe<Integer> keyframe, float f) {
        // Both ends are required even when a callback might supply the value, because this check
        // runs first.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (this.valueCallback != null) {
            ValueOverride<Integer> callback = this.valueCallback;
            getStartProgress();
            getEndProgress();
            Integer num = (Integer) callback.resolve(callback.frameInfo);
            if (num != null) {
                return num.intValue();
            }
        }
        // 784923401 marks an int value that has not been cached yet
        if (keyframe.startValueInt == 784923401) {
            keyframe.startValueInt = keyframe.startValue.intValue();
        }
        int start = keyframe.startValueInt;
        if (keyframe.endValueInt == 784923401) {
            keyframe.endValueInt = keyframe.endValue.intValue();
        }
        return MathUtils.lerp(start, keyframe.endValueInt, f);
    }

    public final int getIntValue() {
        // Combines the current keyframe with the interpolated progress for the current frame.
        return interpolateInt(getCurrentKeyframe(), getInterpolatedProgress());
    }

    @Override
    final Object getValue(Keyframe keyframe, float f) {
        return Integer.valueOf(interpolateInt((Keyframe<Integer>) keyframe, f));
    }
}
