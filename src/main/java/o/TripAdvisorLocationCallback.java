/*
 * Receives the user position after a TripAdvisor lookup, measures the distance to the restaurant
 * and opens section 38. The TripAdvisorRestaurant it shows is built from the restaurant and the
 * lookup response. It mirrors the local branch of RestaurantClickHandler, but takes rating,
 * reviews, name, review count, location id and category from the response.
 */
package o;

import android.location.Location;

import com.ixdebex.mobiletr.network.protocol.response.TripAdvisorLocationResponse;
import com.ixdebex.model.restaurant.Restaurant;
import com.ixdebex.model.tripadvisor.TripAdvisorRestaurant;

public final class TripAdvisorLocationCallback implements com.ixdebex.mobiletr.activity.MainActivity.LocationCallback {
    private TripAdvisorLocationHandler callback;
    private Restaurant restaurant;
    private TripAdvisorLocationResponse response;

    @Override
    public final void onLocation(Location location) {
        TripAdvisorLocationHandler handler = this.callback;
        Restaurant restaurant = this.restaurant;
        TripAdvisorLocationResponse tripAdvisorLocationResponse = this.response;
        // fixed fallback position when no location is available
        double userLatitude = location != null ? location.getLatitude() : 41.292806999999996;
        double userLongitude = location != null ? location.getLongitude() : 12.573917;
        // Double.parseDouble throws on a null or non-numeric coordinate, so the restaurant must
        // carry both coordinates as numeric strings.
        double restaurantLatitude = Double.parseDouble(restaurant.getLatitude());
        double restaurantLongitude = Double.parseDouble(restaurant.getLongitude());
        float[] results = new float[3];
        Location.distanceBetween(userLatitude, userLongitude, restaurantLatitude, restaurantLongitude, results);
        // distanceBetween puts metres in results[0]; rounding turns 87.4 into the string "87".
        int distance = Math.round(results[0]);
        // getCategory() must return non-null here, since its localized name is read directly.
        TripAdvisorRestaurant tripAdvisorRestaurant = new TripAdvisorRestaurant(restaurant, tripAdvisorLocationResponse.getRatingScore(), tripAdvisorLocationResponse.getReviews(), tripAdvisorLocationResponse.getName(), tripAdvisorLocationResponse.getNumReviews(), tripAdvisorLocationResponse.getRating(), tripAdvisorLocationResponse.getLocationId(), tripAdvisorLocationResponse.getCategory().getLocalizedName());
        tripAdvisorRestaurant.setDistance(String.valueOf(distance));
        handler.fragment.listener.isConnected();
        handler.fragment.listener.showSection(38, true, tripAdvisorRestaurant, Boolean.TRUE);
    }

    public TripAdvisorLocationCallback(TripAdvisorLocationHandler handler, Restaurant restaurant, TripAdvisorLocationResponse tripAdvisorLocationResponse) {
        this.callback = handler;
        this.restaurant = restaurant;
        this.response = tripAdvisorLocationResponse;
    }
}
