package mobile.core.app.callback;

import java.util.ArrayList;

import com.ixdebex.model.tripadvisor.TripAdvisorRestaurant;

/**
 * A screen listing restaurants, told by the host when they are loaded or change.
 */
public interface RestaurantsFragment {
    void onRestaurantsUpdate();

    void onRestaurantsLoaded(ArrayList<TripAdvisorRestaurant> list, String date);
}
