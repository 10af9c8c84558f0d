/*
 * Computes an int from a list of keyframes for a given animation fraction; notify returns the same
 * result boxed as an Object. getValue finds the two keyframes around the fraction, maps the
 * fraction into that interval, and blends the two int values either linearly or through the
 * evaluator in INotificationSideChannel when it is set. Fractions at or below 0, or at or above 1,
 * extrapolate from the first or the last pair of keyframes. cancel and clone both return a fresh
 * instance built from copies of each keyframe.
 */
package o;

import android.view.animation.Interpolator;

import java.util.AbstractList;

/**
 * 
 * This class holds the integer Keyframes.
 *
 */
final class IntKeyframes extends toStringWithCurrency
{

	public IntKeyframes(final remainder.notify... samples)
	{
		super(samples);
	}

	@Override
	public toStringWithCurrency cancel()
	{
		return copy();
	}
	

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return copy();
	}

	@Override
	public Object notify(final float fraction)
	{
		return Integer.valueOf(getValue(fraction));
	}
	
	// Cached values for the two-keyframe case
	private int endValue;
	/**
	 * Cleared on the first two-keyframe call; from then on the start, end and delta read at that
	 * moment are reused and the keyframes are not read again.
	 */
	private boolean firstCall = true;
	private int startValue;
	private int delta;
	
	public final int getValue(float fraction)
	{
		if (cancelAll == 2)
		{
			if (firstCall) {
				firstCall = false;
				startValue = ((remainder.notify)keyframes.get(0)).INotificationSideChannel$Default;
				endValue = ((remainder.notify)keyframes.get(1)).INotificationSideChannel$Default;
				delta = endValue - startValue;
			}
			if (cancel != null) {
				fraction = cancel.getInterpolation(fraction);
			}
			if (INotificationSideChannel == null) {
				// With keyframe values 0 and 100 and no interpolator, fraction 0.333 gives 0 +
				// (int)(33.3) = 33, because the cast truncates toward zero.
				return startValue + (int)(fraction * delta);
			};
			return ((Number)INotificationSideChannel.cancel(fraction, startValue, endValue)).intValue();
		}
		// Check start boundary
		if (fraction <= 0f)
		{
			final remainder.notify prevKeyframe = (remainder.notify)keyframes.get(0);
			final remainder.notify nextKeyframe = (remainder.notify)keyframes.get(1);
			final int prevValue = prevKeyframe.INotificationSideChannel$Default;
			final int nextValue = nextKeyframe.INotificationSideChannel$Default;
			final float prevFraction = prevKeyframe.INotificationSideChannel;
			final float nextFraction = nextKeyframe.INotificationSideChannel;
			final Interpolator interpolator = nextKeyframe.cancelAll;
			if (interpolator != null) {
				fraction = interpolator.getInterpolation(fraction);
			}
			// Extrapolates from the first pair: with keyframes (0, 10) and (0.5, 30), fraction
			// -0.5 gives intervalFraction -1 and a value of 10 + (int)(-1 * 20) = -10.
			final float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
			if (INotificationSideChannel == null) {
				return (prevValue + (int)(intervalFraction * (nextValue - prevValue)));
			};
			return ((Number)INotificationSideChannel.cancel(intervalFraction, Integer.valueOf(prevValue), Integer.valueOf(nextValue))).intValue();
		}
		// Check end boundary
		else if (fraction >= 1f)
		{
			final remainder.notify prevKeyframe = (remainder.notify)keyframes.get(cancelAll - 2);
			final remainder.notify nextKeyframe = (remainder.notify)keyframes.get(cancelAll - 1);
			final int prevValue = prevKeyframe.INotificationSideChannel$Default;
			final int nextValue = nextKeyframe.INotificationSideChannel$Default;
			final float prevFraction = prevKeyframe.INotificationSideChannel;
			final float nextFraction = nextKeyframe.INotificationSideChannel;
			final Interpolator interpolator = nextKeyframe.cancelAll;
			if (interpolator != null) {
				fraction = interpolator.getInterpolation(fraction);
			}
			final float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
			if (INotificationSideChannel == null) {
				return (prevValue + (int)(intervalFraction * (nextValue - prevValue)));
			};
			return ((Number)INotificationSideChannel.cancel(intervalFraction, Integer.valueOf(prevValue), Integer.valueOf(nextValue))).intValue();
		}
		// Find the keyframe interval containing the fraction.
		remainder.notify prevKeyframe = (remainder.notify)keyframes.get(0);
		// With keyframes (0, 10), (0.5, 30) and (1, 50) and fraction 0.75: index 1 fails 0.75 <
		// 0.5, index 2 passes, intervalFraction is (0.75 - 0.5) / 0.5 = 0.5, and the result is 30
		// + (int)(0.5 * 20) = 40.
		for (int i = 1; i < cancelAll; ++i)
		{
			final remainder.notify nextKeyframe = (remainder.notify)keyframes.get(i);
			// The first keyframe beyond the fraction closes the interval. Its interpolator is
			// applied to the fraction once it is mapped into the interval.
			if (fraction < nextKeyframe.INotificationSideChannel)
			{
				final Interpolator interpolator = nextKeyframe.cancelAll;
				float intervalFraction = (fraction - prevKeyframe.INotificationSideChannel) / (nextKeyframe.INotificationSideChannel - prevKeyframe.INotificationSideChannel);
				if (interpolator != null) {
					intervalFraction = interpolator.getInterpolation(intervalFraction);
				}
				final int prevValue = prevKeyframe.INotificationSideChannel$Default;
				final int nextValue = nextKeyframe.INotificationSideChannel$Default;
				if (INotificationSideChannel == null) {
					return (prevValue + (int)(intervalFraction * (nextValue - prevValue)));
				};
				return ((Number)INotificationSideChannel.cancel(intervalFraction, Integer.valueOf(prevValue), Integer.valueOf(nextValue))).intValue();
			}
			prevKeyframe = nextKeyframe;
		}
		// Reached only when no later keyframe's fraction exceeds the given fraction, so the last
		// keyframe's value is returned.
		return ((Number)((remainder)keyframes.get(cancelAll - 1)).setDefaultImpl()).intValue();
	}
	
	/*
	 * Returns a copy holding copies of all keyframes.
	 */
	private IntKeyframes copy()
	{
		final AbstractList samples = this.keyframes;
		final int numSamples = this.keyframes.size();
		
		final remainder.notify[] newSamples = new remainder.notify[numSamples];
		for (int i = 0; i < numSamples; i++)
		{
			newSamples[i] = (remainder.notify)((remainder)samples.get(i)).cancel();
		}
		// The new instance starts with firstCall true, so it builds its own two-keyframe cache.
		return new IntKeyframes(newSamples);
	}
	
}
