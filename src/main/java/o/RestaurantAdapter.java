/*
 * List adapter that binds each Restaurant to a row showing its name, address, first phone number
 * and first email, and attaches click and long-click listeners to the row's views. A row is
 * inflated once, and its child views are cached in a ViewHolder stored as the view's tag, so
 * recycled rows skip the lookups. The restaurants list is a public field set from outside; while
 * it is null, the adapter reports zero items. addToContacts starts an insert-contact activity
 * prefilled with a restaurant's details.
 */
package o;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.restaurant.Restaurant;

import java.util.List;
import java.util.Locale;

public final class RestaurantAdapter extends BaseRestaurantAdapter {
    final app.MainView listener;
    public List<Restaurant> restaurants;

    public RestaurantAdapter(Context context, app.MainView restaurantListener) {
        super(context);
        this.listener = restaurantListener;
    }

    @Override
    public final int getCount() {
        return this.restaurants != null ? this.restaurants.size() : 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Passing the parent with attachToRoot false lets the row use the parent's layout
            // params while leaving the list view to add it.
            view = this.inflater.inflate(2131558584, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) view.findViewById(R.id.name_restaurant_favorites);
            viewHolder.addressView = (TextView) view.findViewById(R.id.address_restaurant_favorites);
            viewHolder.phoneView = (TextView) view.findViewById(R.id.phone_restaurant_favorites);
            viewHolder.emailView = (TextView) view.findViewById(R.id.mail_restaurant_favorites);
            viewHolder.indicationsView = (ImageView) view.findViewById(R.id.indications_restaurant_favorites);
            viewHolder.addressBookView = (ImageView) view.findViewById(R.id.addressBook_restaurant_favorites);
            viewHolder.addressContainer = view.findViewById(R.id.view_address_restaurant_favorites);
            view.setTag(viewHolder);
        } else {
            // A recycled row still carries the holder it was given when it was inflated.
            viewHolder = (ViewHolder) view.getTag();
        }
        Restaurant restaurant = this.restaurants != null ? this.restaurants.get(i) : null;
        String city = restaurant.getCity();
        viewHolder.nameView.setText(TextFormatter.format(restaurant.getName().toLowerCase(Locale.ITALIAN)));
        // Address and city are lower-cased and formatted separately, then joined as "address,
        // city".
        viewHolder.addressView.setText(String.format("%s, %s", new Object[]{TextFormatter.format(restaurant.getAddress().toLowerCase(Locale.ITALIAN)), TextFormatter.format(city.toLowerCase(Locale.ITALIAN))}));
        String firstPhoneNumber = restaurant.getFirstPhoneNumber();
        // Both branches set visibility, because a recycled row may come from a restaurant that did
        // have a phone number.
        if (TextUtils.isEmpty(firstPhoneNumber)) {
            viewHolder.phoneView.setVisibility(8);
        } else {
            viewHolder.phoneView.setText(TextFormatter.format(restaurant.getFirstPhoneNumber().toLowerCase(Locale.ITALIAN)));
            viewHolder.phoneView.setOnClickListener(new PhoneClickListener(this, firstPhoneNumber));
            viewHolder.phoneView.setVisibility(0);
        }
        String firstEmail = restaurant.getFirstEmail();
        if (!TextUtils.isEmpty(firstEmail)) {
            viewHolder.emailView.setText(restaurant.getFirstEmail());
            viewHolder.emailView.setOnClickListener(new EmailClickListener(this, firstEmail));
            viewHolder.emailView.setVisibility(0);
        } else {
            viewHolder.emailView.setVisibility(8);
        }
        // The address book icon gets a listener only when there is a phone or an email; otherwise
        // it is cleared so a recycled row does not keep an earlier restaurant's listener.
        if (!TextUtils.isEmpty(firstEmail) || !TextUtils.isEmpty(firstPhoneNumber)) {
            viewHolder.addressBookView.setOnClickListener(new AddressBookClickListener(this, restaurant, city));
        } else {
            viewHolder.addressBookView.setOnClickListener(null);
        }
        // New listeners are built on every bind so that each one captures this row's restaurant;
        // the name and the address area share one click listener.
        CancelRestaurantListener restaurantClickListener = new CancelRestaurantListener(this, restaurant);
        viewHolder.indicationsView.setOnClickListener(new IndicationClickListener(this, restaurant));
        viewHolder.addressContainer.setOnClickListener(restaurantClickListener);
        viewHolder.nameView.setOnClickListener(restaurantClickListener);
        // One long-click listener instance is shared by all six views of the row.
        AliasErrorCallback$onAliasErrorReceived restaurantLongClickListener = new AliasErrorCallback$onAliasErrorReceived(this, restaurant);
        viewHolder.addressContainer.setOnLongClickListener(restaurantLongClickListener);
        viewHolder.indicationsView.setOnLongClickListener(restaurantLongClickListener);
        viewHolder.nameView.setOnLongClickListener(restaurantLongClickListener);
        viewHolder.phoneView.setOnLongClickListener(restaurantLongClickListener);
        viewHolder.addressBookView.setOnLongClickListener(restaurantLongClickListener);
        viewHolder.emailView.setOnLongClickListener(restaurantLongClickListener);
        return view;
    }

    public final void addToContacts(Restaurant restaurant, String city) {
        // ACTION_INSERT with the contacts content type opens a new-contact screen, and the string
        // extras prefill its fields.
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        intent.putExtra("name", restaurant.getName());
        intent.putExtra("phone", restaurant.getFirstPhoneNumber());
        intent.putExtra("phone_type", 7);
        intent.putExtra("email", restaurant.getFirstEmail());
        intent.putExtra("email_type", 3);
        // The postal extra joins address and city in the same "address, city" form the row
        // displays.
        intent.putExtra("postal", restaurant.getAddress() + ", " + city);
        intent.putExtra("postal_type", 3);
        try {
            // If no activity can handle the insert, the exception is swallowed and nothing
            // happens.
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public final Object getItem(int i) {
        // Returns null while the list is unset; otherwise an index outside the list makes List.get
        // throw.
        return this.restaurants != null ? (Restaurant) this.restaurants.get(i) : null;
    }

    /**
     * Caches the row's child views so that findViewById runs only when a row is first inflated.
     */
    static final class ViewHolder {
        TextView addressView;
        ImageView indicationsView;
        TextView phoneView;
        TextView nameView;
        TextView emailView;
        ImageView addressBookView;
        View addressContainer;

        private ViewHolder() {}
    }
}
