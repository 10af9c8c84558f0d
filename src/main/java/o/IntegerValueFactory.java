/*
 * Animatable integer property whose keyframes are wrapped in a new IntegerAnimation on each
 * createAnimation call.
 */
package o;

import java.util.List;

public final class IntegerValueFactory extends AnimatableValueBase<Integer, Integer> {
	public IntegerValueFactory(final List<ValueKeyframe<Integer>> keyframes) {
		super(keyframes);
	}

	@Override
	public KeyframeAnimationBase<Integer, Integer> createAnimation() {
		return new IntegerAnimation(this.keyframes);
	}
}
