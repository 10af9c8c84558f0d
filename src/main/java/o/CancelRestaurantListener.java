/*
 * On click, passes the restaurant given at construction to the adapter's listener, which shows
 * that restaurant's detail. Each instance is tied to one adapter and one restaurant.
 */
package o;

import android.view.View;

import com.ixdebex.model.restaurant.Restaurant;

public final class CancelRestaurantListener implements View.OnClickListener {
    private RestaurantAdapter handler;
    private Restaurant restaurant;

    @Override
    public final void onClick(View view) {
        this.handler.listener.showRestaurantDetail(this.restaurant);
    }

    public CancelRestaurantListener(RestaurantAdapter handler, Restaurant restaurant) {
        this.handler = handler;
        this.restaurant = restaurant;
    }
}
