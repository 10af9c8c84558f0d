package app;

import android.view.View;

import com.ixdebex.model.restaurant.Restaurant;

import o.FavoriteClickListener;

/**
 * A favourite opened on the map (38) once the host is ready: its star, then the user's position
 * asked of the host, which makes it the screen's restaurant.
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
        fragment.favoriteButton.setVisibility(View.VISIBLE);
        fragment.favoriteButton.setOnClickListener(new FavoriteClickListener(fragment));
        // The host hands the user's position on: the favourite shows at its distance, with
        // TripAdvisor's details where it has an id (o.RestaurantLocationListener).
        fragment.listener.postTask(new o.RestaurantLocationListener(fragment, favorite));
    }
}
