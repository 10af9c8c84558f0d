/*
 * Abstract Interpolator base adding a parameterless interpolate method that subclasses must
 * supply.
 */
package o;

import android.view.animation.Interpolator;

public abstract class FloatInterpolator implements Interpolator {

    public abstract float interpolate();

}
