package app;

import android.view.View;

import com.ixdebex.model.restaurant.Restaurant;

import o.FavoriteClickListener;

/**
 * A favourite opened on the map (38) once the host is ready: it becomes the screen's restaurant,
 * with its distance from the screen's point, its star and, when the map is there, its pin.
 */
final class FavoriteRestaurantLoader implements Runnable {
    private final RestaurantMapFragment fragment;
    private final Restaurant favorite;

    FavoriteRestaurantLoader(RestaurantMapFragment fragment, Restaurant favorite) {
        this.fragment = fragment;
        this.favorite = favorite;
    }

    @Override
    public void run() {
        if (!fragment.isAdded() || fragment.getView() == null) {
            return;
        }
        fragment.currentRestaurant = fragment.toTripAdvisorRestaurant(favorite);
        fragment.favoriteButton.setVisibility(View.VISIBLE);
        fragment.favoriteButton.setOnClickListener(new FavoriteClickListener(fragment));
        if (fragment.map != null) {
            fragment.addMarker(fragment.currentRestaurant, com.ixdebex.mobiletr.R.drawable.map_pin_selected);
            fragment.clusterManager.cluster();
            fragment.selectRestaurant(fragment.currentRestaurant);
        }
    }
}
