/*
 * Puts a restaurant on the clustered map at a fixed position, with the pin it shows when drawn
 * alone. Its name comes from the wrapped restaurant.
 */
package app;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.ixdebex.model.tripadvisor.TripAdvisorRestaurant;

/** One restaurant on the map (38): where it is, which it is, and the pin it shows alone. */
public final class RestaurantMarker implements ClusterItem {
    final LatLng position;
    final TripAdvisorRestaurant restaurant;
    public final BitmapDescriptor icon;

    RestaurantMarker(double latitude, double longitude, TripAdvisorRestaurant restaurant, BitmapDescriptor icon) {
        // Built once from the given coordinates. The marker-selection callback matches drawn
        // markers to this value with equals, so two restaurants at the same coordinates both get
        // the selected pin.
        this.position = new LatLng(latitude, longitude);
        this.restaurant = restaurant;
        this.icon = icon;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        // Needs restaurant.getRestaurant() to be non-null.
        return restaurant.getRestaurant().getName();
    }

    @Override
    public String getSnippet() {
        // No snippet and no z-index are given; both are left to the clustering library.
        return null;
    }

    @Override
    public Float getZIndex() {
        return null;
    }
}
