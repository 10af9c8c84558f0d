/*
 * A plane point in the form returned by MercatorProjection.toPoint; it adds nothing to PlanePoint.
 */
package app;

@Deprecated
public final class ProjectedPoint extends PlanePoint {
    public ProjectedPoint(double x, double y) {
        super(x, y);
    }
}
