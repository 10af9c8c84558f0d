package app;

import com.ixdebex.model.restaurant.Restaurant;

/**
 * Part of the host contract (MainView), by role; its members come in with the screens that call them.
 */
public interface MapHandler {
    /** The user's favourite restaurants (SQLite favorites) and recent addresses (recentAddresses). */
    AppDatabase getFavoritesStore();

    void openEmail(String email);

    /** The way to the restaurant, in the maps app. */
    void openDirections(Restaurant restaurant);

    /** A favourite was removed: the current screen, when it shows favourites, reads them again. */
    void onResult();
}
