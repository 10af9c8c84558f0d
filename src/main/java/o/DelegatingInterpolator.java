/*
 * Adapts a DoubleInterpolator to Android's Interpolator by forwarding each input and narrowing the
 * double result to float.
 */
package o;

import android.view.animation.Interpolator;

final class DelegatingInterpolator implements Interpolator {
    final DoubleInterpolator delegate;

    DelegatingInterpolator(DoubleInterpolator interpolator) {
        this.delegate = interpolator;
    }

    @Override
    public final float getInterpolation(float f) {
        return (float) this.delegate.interpolate(f);
    }
}
