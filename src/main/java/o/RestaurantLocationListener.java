/*
 * Computes how far a restaurant is from the user, then either shows it at once or first fetches
 * extra details through TripAdvisorLocationTask when the restaurant has an id for that.
 */
package o;

import android.location.Location;

import com.ixdebex.mobiletr.activity.MainActivity;
import com.ixdebex.model.restaurant.Restaurant;

public final class RestaurantLocationListener implements MainActivity.LocationCallback {
    private app.RestaurantMapFragment component;
    private Restaurant restaurant;

    public RestaurantLocationListener(app.RestaurantMapFragment controller, Restaurant restaurant) {
        this.component = controller;
        this.restaurant = restaurant;
    }

    @Override
    public final void onLocation(Location location) {
        app.RestaurantMapFragment controller = this.component;
        Restaurant restaurant = this.restaurant;
        double latitude;
        double longitude;
        // Without a location, the distance is measured from fixed fallback coordinates instead.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        } else {
            // Fallback coordinates when no location is available
            latitude = 41.292806999999996d;
            longitude = 12.573917d;
        }
        // Restaurant coordinates are strings; a null or non-numeric value makes parseDouble throw
        // before anything is shown.
        double parseDouble = Double.parseDouble(restaurant.getLatitude());
        double parseDouble2 = Double.parseDouble(restaurant.getLongitude());
        float[] fArr = new float[3];
        // distanceBetween writes metres into index 0 and bearings into 1 and 2; 1234.6 m rounds to
        // the string "1235".
        Location.distanceBetween(latitude, longitude, parseDouble, parseDouble2, fArr);
        String valueOf = String.valueOf(Math.round(fArr[0]));
        // With an id, display is deferred: GeofenceComponentCallback receives the distance string,
        // and the early return skips the direct path below.
        if (restaurant.getTripAdvisorId() != null) {
            String tripAdvisorId = restaurant.getTripAdvisorId();
            controller.listener.run();
            controller.listener.getNetworkManager().requestExecutor.execute(new TripAdvisorLocationTask(tripAdvisorId, new GeofenceComponentCallback(controller, restaurant, valueOf)));
            return;
        }
        (controller.currentRestaurant = controller.toTripAdvisorRestaurant(restaurant)).setDistance(valueOf);
        controller.showRestaurant(controller.currentRestaurant);
    }
}
