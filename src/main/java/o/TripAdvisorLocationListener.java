/*
 * Builds the detailed restaurant once extra details have arrived: it measures the distance from
 * the user, merges the restaurant with the response's rating, reviews, name, counts, id and
 * category into a TripAdvisorRestaurant, and hands it to the component to store and show.
 */
package o;

import android.location.Location;

import com.ixdebex.mobiletr.activity.MainActivity;
import com.ixdebex.mobiletr.network.protocol.response.TripAdvisorLocationResponse;
import com.ixdebex.model.restaurant.Restaurant;
import com.ixdebex.model.tripadvisor.RatingScore;
import com.ixdebex.model.tripadvisor.Review;
import com.ixdebex.model.tripadvisor.TripAdvisorRestaurant;

import java.util.List;

public final class TripAdvisorLocationListener implements MainActivity.LocationCallback {
    private GeofenceComponentCallback callback;
    private Restaurant restaurant;
    private TripAdvisorLocationResponse response;

    public TripAdvisorLocationListener(GeofenceComponentCallback controller, Restaurant restaurant, TripAdvisorLocationResponse response) {
        this.callback = controller;
        this.restaurant = restaurant;
        this.response = response;
    }

    @Override
    public final void onLocation(Location location) {
        GeofenceComponentCallback geofenceComponentCallback = this.callback;
        Restaurant restaurant = this.restaurant;
        TripAdvisorLocationResponse tripAdvisorLocationResponse = this.response;
        double latitude;
        double longitude;
        // A null location measures from the same fixed fallback coordinates used in the other
        // location listeners.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        } else {
            // Fallback coordinates when no location is available
            latitude = 41.292806999999996d;
            longitude = 12.573917d;
        }
        // Restaurant coordinates are parsed from strings, so a null or malformed value throws
        // here.
        double parseDouble = Double.parseDouble(restaurant.getLatitude());
        double parseDouble2 = Double.parseDouble(restaurant.getLongitude());
        float[] fArr = new float[3];
        // Index 0 receives metres; Math.round turns 87.5 into 88, later stored as the string "88".
        Location.distanceBetween(latitude, longitude, parseDouble, parseDouble2, fArr);
        int round = Math.round(fArr[0]);
        RatingScore ratingScore = tripAdvisorLocationResponse.getRatingScore();
        List<Review> reviews = tripAdvisorLocationResponse.getReviews();
        String name = tripAdvisorLocationResponse.getName();
        Integer numReviews = tripAdvisorLocationResponse.getNumReviews();
        Float rating = tripAdvisorLocationResponse.getRating();
        Integer locationId = tripAdvisorLocationResponse.getLocationId();
        // The response must carry a category, since its localized name is read without a null
        // check.
        String localizedName = tripAdvisorLocationResponse.getCategory().getLocalizedName();
        TripAdvisorRestaurant tripAdvisorRestaurant = new TripAdvisorRestaurant(restaurant, ratingScore, reviews, name, numReviews, rating, locationId, localizedName);
        tripAdvisorRestaurant.setDistance(String.valueOf(round));
        // Storing it on the component before showRestaurant keeps currentRestaurant equal to the
        // object passed for display.
        geofenceComponentCallback.component.currentRestaurant = tripAdvisorRestaurant;
        geofenceComponentCallback.component.currentRestaurant.setDistance(String.valueOf(round));
        geofenceComponentCallback.component.showRestaurant(geofenceComponentCallback.component.currentRestaurant);
    }
}
