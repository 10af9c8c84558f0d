/*
 * Animatable float property built from a keyframe list, or from a single 0 value; createAnimation
 * wraps the keyframes in a FloatAnimation.
 */
package o;

import java.util.List;

public final class FloatValueFactory extends AnimatableValueBase<Float, Float> {
	FloatValueFactory() { super(Float.valueOf(0f)); }

	public FloatValueFactory(final List<ValueKeyframe<Float>> keyframes) {
		super(keyframes);
	}

	@Override
	public KeyframeAnimationBase<Float, Float> createAnimation() {
		return new FloatAnimation(this.keyframes);
	}
}
