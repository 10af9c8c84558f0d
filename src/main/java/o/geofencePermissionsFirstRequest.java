/*
 * Callback interface that receives a GeofencePermissions value.
 */
package o;

public interface geofencePermissionsFirstRequest {
    void setShapeAppearanceModel(GeofencePermissions geofencePermissions);
}
