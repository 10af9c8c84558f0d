/*
 * Corner shape that draws a quarter arc sweeping from 180° to 270°, scaled by the interpolation
 * fraction.
 */
package o;

public final class geofencePermissionsSecondRequest extends resolveFailure {
  float cornerSize = -1.0F;

  @Override
  public final void buildCornerPath(runtimeGeofencePermissions path, float angle, float interpolation, float radius) {
    path.reset(0.0F, radius * interpolation, 180.0F, 90.0F);
    // For example, radius 8 with interpolation 0.5 gives a diameter of 8, so the arc lies in the
    // box from (0,0) to (8,8).
    float arcDiameter = radius * 2.0F * interpolation;
    path.addArc(0.0F, 0.0F, arcDiameter, arcDiameter, 180.0F, 90.0F);
  }
}
