/*
 * Converts between latitude/longitude and Mercator points on a square world of side worldWidth,
 * with (0,0) at the north-west corner and y growing southward; toLatLng inverts toPoint.
 */
package app;

import com.google.android.gms.maps.model.LatLng;

public final class MercatorProjection {
    private double worldWidth;

    public MercatorProjection(double worldWidth) {
        this.worldWidth = worldWidth;
    }

    public final ProjectedPoint toPoint(LatLng latLng) {
        double x = latLng.longitude / 360.0d;
        double latitude = latLng.latitude;
        double sin = Math.sin(Math.toRadians(latitude));
        // Negated inverse Mercator term, so northern latitudes give negative y; latitude 0 gives
        // 0, which puts the point at width/2.
        double log = 0.5d * Math.log((1.0d + sin) / (1.0d - sin)) * -1;
        // 2 * PI
        double fullTurn = 6.283185307179586d;
        double y = log / fullTurn;
        double width = this.worldWidth;
        double pointX = width * (x + 0.5d);
        double pointY = width * (y + 0.5d);
        return new ProjectedPoint(pointX, pointY);
    }

    public final LatLng toLatLng(PlanePoint point) {
        double x = point.x / this.worldWidth;
        // Flips y back so north is positive; 90 - 2·atan(e^(-2πy)) then recovers the latitude, and
        // pointY = width/2 gives latitude 0.
        double y = 0.5d - (point.y / this.worldWidth);
        double exp = Math.exp(-y * 2.0d * 3.141592653589793d);
        double degrees = Math.toDegrees(Math.atan(exp) * 2.0d);
        double latitude = 90.0d - degrees;
        return new LatLng(latitude, (x - 0.5d) * 360.0d);
    }
}
