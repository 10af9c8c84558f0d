/*
 * Builds sized points from coordinates: subclasses map (x, y) through convertPoint, and the result
 * is paired with the given size and the stored aspect ratio, which the public constructor leaves
 * null.
 */
package app;

import android.graphics.PointF;
import android.util.Rational;

public abstract class PointFactory {
    private Rational aspectRatio;

    protected abstract PointF convertPoint(float x, float y);

    public PointFactory() {
        this(null);
    }

    private PointFactory(Rational rational) {
        this.aspectRatio = rational;
    }

    public final Points.SizedPoint createPoint(float x, float y, float size) {
        PointF point = convertPoint(x, y);
        return new Points.SizedPoint(point.x, point.y, size, this.aspectRatio);
    }
}
