/*
 * Handles a tap on a restaurant search result by choosing among three outcomes. It can open the
 * restaurant's web site, show section 38 directly with a locally built TripAdvisorRestaurant, or
 * fetch TripAdvisor data in the background first. The choice depends on whether the restaurant has
 * a TripAdvisor id and both coordinates. The user position comes from the ResultsFragment fields
 * that LocationUpdateHandler fills.
 */
package o;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.ixdebex.model.restaurant.Restaurant;
import com.ixdebex.model.tripadvisor.RatingScore;
import com.ixdebex.model.tripadvisor.TripAdvisorRestaurant;

public final class RestaurantClickHandler implements RestaurantSearchAdapter.OnRestaurantSelectedListener {
    private ResultsFragment state;

    @Override
    public final void onRestaurantSelected(Restaurant restaurant) {
        ResultsFragment fragment = this.state;
        if (restaurant == null || restaurant.getTripAdvisorId() == null) {
            // Without a TripAdvisor id, a missing latitude or a missing longitude leads only to the
            // web site or to nothing.
            if (restaurant != null && (restaurant.getLatitude() == null || restaurant.getLongitude() == null)) {
                if (restaurant.getSitoInternet() != null) {
                    try {
                        // Any exception from startActivity, such as no app able to show the URI,
                        // is swallowed, so the tap then does nothing.
                        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(restaurant.getSitoInternet())));
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
                return;
            }
            double userLatitude = fragment.latitude.doubleValue();
            double userLongitude = fragment.longitude.doubleValue();
            double restaurantLatitude = Double.parseDouble(restaurant.getLatitude());
            double restaurantLongitude = Double.parseDouble(restaurant.getLongitude());
            // Location.distanceBetween writes the distance in metres to results[0]; it is rounded,
            // so 1234.6 becomes the string "1235".
            float[] results = new float[3];
            Location.distanceBetween(userLatitude, userLongitude, restaurantLatitude, restaurantLongitude, results);
            int distance = Math.round(results[0]);
            TripAdvisorRestaurant tripAdvisorRestaurant = new TripAdvisorRestaurant(restaurant, new RatingScore(), null, null, null, null, null, null);
            tripAdvisorRestaurant.setDistance(String.valueOf(distance));
            KeyboardHelper.hide(fragment.getActivity());
            fragment.listener.showSection(38, true, tripAdvisorRestaurant, Boolean.TRUE);
            return;
        }
        if (restaurant.getLatitude() != null && restaurant.getLongitude() != null) {
            // With an id and both coordinates, the TripAdvisor lookup runs on the network
            // manager's requestExecutor, and TripAdvisorLocationHandler receives the result
            // together with this fragment and restaurant.
            fragment.listener.showProgress();
            String tripAdvisorId = restaurant.getTripAdvisorId();
            app.MainView presenter = fragment.listener;
            presenter.run();
            fragment.listener.getNetworkManager().requestExecutor.execute(new TripAdvisorLocationTask(tripAdvisorId, new TripAdvisorLocationHandler(fragment, presenter, restaurant)));
            return;
        }
        // An id without both coordinates falls through to the web site alone, again ignoring any
        // failure to open it.
        if (restaurant.getSitoInternet() != null) {
            try {
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(restaurant.getSitoInternet())));
            } catch (Exception ignored) {
            }
        }
    }

    public RestaurantClickHandler(ResultsFragment fragment) {
        this.state = fragment;
    }
}
