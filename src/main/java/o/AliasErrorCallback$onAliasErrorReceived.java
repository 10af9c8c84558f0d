/*
 * Long-press handler bound at construction to one adapter and one restaurant: a long press asks
 * the adapter's listener to show section 6 with false and that restaurant's latitude and
 * longitude.
 */
package o;

import android.view.View;

public final class AliasErrorCallback$onAliasErrorReceived implements android.view.View.OnLongClickListener {
    private RestaurantAdapter owner;
    private com.ixdebex.model.restaurant.Restaurant restaurant;

    public AliasErrorCallback$onAliasErrorReceived(RestaurantAdapter owner, com.ixdebex.model.restaurant.Restaurant restaurant) {
        this.owner = owner;
        this.restaurant = restaurant;
    }

    @Override
    public final boolean onLongClick(View view) {
        RestaurantAdapter handlerichpush = owner;
        com.ixdebex.model.restaurant.Restaurant restaurant1 = restaurant;
        handlerichpush.listener.showSection(6, false, restaurant1.getLatitude(), restaurant1.getLongitude());
        // Returning true consumes the long press.
        return true;
    }
}
