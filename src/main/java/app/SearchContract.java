package app;

import com.ixdebex.model.address.Address;
import com.ixdebex.model.restaurant.Restaurant;

import java.util.ArrayList;

/**
 * Part of the host contract (MainView), by role; its members come in with the screens that call them.
 */
public interface SearchContract {
    /** The address chosen in the restaurant search, until the list has searched around it (then null). */
    Address getAddress();

    void setAddress(Address address);

    /** Restaurants the host already has (the home screen's nearest ones), the list's first page; null if none. */
    ArrayList<Restaurant> getRestaurants();

    /** Leaves the restaurant search (36) for the list it was opened from. */
    void closeSearch();

    /** The list searches again around the device's location. */
    void searchByCurrentLocation();

    /** The search's name results (40) reached their end: the next page is asked for. */
    void loadMore();
}
