package app;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

/**
 * Ends a marker's selection on the map (38) once the camera is on it: the tapped pin turns to the
 * selected one, the others back to normal, and the sheet shows its restaurant.
 */
final class SelectMarkerCameraCallback implements GoogleMap.CancelableCallback {
    private final RestaurantMapFragment fragment;
    private final RestaurantMarker marker;

    SelectMarkerCameraCallback(RestaurantMapFragment fragment, RestaurantMarker marker) {
        this.fragment = fragment;
        this.marker = marker;
    }

    @Override
    public void onFinish() {
        fragment.cameraAnimating = false;
        for (Marker shown : fragment.clusterManager.getMarkerCollection().getMarkers()) {
            boolean selected = marker.position.equals(shown.getPosition());
            shown.setIcon(BitmapDescriptorFactory.fromResource(selected ? com.ixdebex.mobiletr.R.drawable.map_pin_selected
                    : com.ixdebex.mobiletr.R.drawable.map_pin_normal));
        }
        fragment.selectRestaurant(marker.restaurant);
    }

    @Override
    public void onCancel() {
        fragment.cameraAnimating = false;
    }
}
