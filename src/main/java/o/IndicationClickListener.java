/*
 * Handles a click on a favourite's directions control by passing the restaurant captured at
 * construction to the adapter listener's openDirections.
 */
package o;

import android.view.View;

import com.ixdebex.model.restaurant.Restaurant;

/** A favourite's directions button: the host opens the way there. */
final class IndicationClickListener implements View.OnClickListener {
    private final RestaurantAdapter adapter;
    private final Restaurant restaurant;

    IndicationClickListener(RestaurantAdapter adapter, Restaurant restaurant) {
        this.adapter = adapter;
        this.restaurant = restaurant;
    }

    @Override
    public final void onClick(View view) {
        // The listener field is read at click time, so a listener set after construction is still
        // used.
        this.adapter.listener.openDirections(this.restaurant);
    }
}
