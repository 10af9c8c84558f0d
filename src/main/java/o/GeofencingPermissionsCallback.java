/*
 * Callbacks for geofencing permissions being granted and later revoked.
 */
package o;

public interface GeofencingPermissionsCallback {
  void onPermissionsGranted();

  void onPermissionsRevoked();

}
