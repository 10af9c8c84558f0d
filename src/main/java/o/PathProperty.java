/*
 * Turns a property that takes a point into a float property that moves an object along a path.
 * Setting a fraction finds the point that far along the path's length and writes it to the wrapped
 * property.
 */
package o;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

public final class PathProperty<T> extends Property {
    private float currentFraction;
    private final Property<T, PointF> property;
    private final PathMeasure pathMeasure;
    private final float pathLength;
    /**
     * Scratch storage reused on each set, so the wrapped property receives the same PointF
     * instance every time.
     */
    private final float[] position = new float[2];
    private final PointF point = new PointF();

    public PathProperty(Property<T, PointF> property, Path path) {
        super(Float.class, property.getName());
        this.property = property;
        this.pathMeasure = new PathMeasure(path, false);
        this.pathLength = this.pathMeasure.getLength();
    }

    @Override
    public final void set(Object obj, Object value) {
        Float fraction = (Float) value;
        this.currentFraction = fraction.floatValue();
        // With a path length of 200, a fraction of 0.25 looks up the point at distance 50;
        // PathMeasure pins the distance to the range 0 to length.
        this.pathMeasure.getPosTan(fraction.floatValue() * this.pathLength, this.position, null);
        this.point.x = this.position[0];
        this.point.y = this.position[1];
        this.property.set((T) obj, this.point);
    }

    @Override
    public final Object get(Object obj) {
        // Returns the last fraction set, not one derived from the object's point; before any set
        // it is 0.
        return Float.valueOf(this.currentFraction);
    }
}
