package o;

import android.view.View;

import com.ixdebex.model.restaurant.Restaurant;

/** A favourite's address-book button: its name, phone, e-mail and address go to a new contact. */
final class AddressBookClickListener implements View.OnClickListener {
    private final RestaurantAdapter adapter;
    private final Restaurant restaurant;
    private final String city;

    AddressBookClickListener(RestaurantAdapter adapter, Restaurant restaurant, String city) {
        this.adapter = adapter;
        this.restaurant = restaurant;
        this.city = city;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.addToContacts(this.restaurant, this.city);
    }
}
