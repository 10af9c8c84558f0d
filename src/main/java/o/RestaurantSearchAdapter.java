/*
 * Lists restaurants found by an address search, with each row showing the name and the formatted
 * address and city, or a fallback string when the address is empty. Tapping a row passes its
 * restaurant to the listener. The context used for the fallback string is captured in
 * onCreateViewHolder, so a bind has to come after at least one holder has been created.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.restaurant.Restaurant;

public final class RestaurantSearchAdapter extends BaseListAdapter {
    /**
     * Set from the parent view each time a holder is created, and read only in onBindViewHolder.
     */
    private Context context;
    OnRestaurantSelectedListener listener;

    final class RestaurantHolder extends ItemViewHolder {
        TextView addressView;
        TextView nameView;

        RestaurantHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.search_restaurant_by_address_text_view_title);
            this.addressView = (TextView) view.findViewById(R.id.search_restaurant_by_address_text_view_address);
        }
    }

    public interface OnRestaurantSelectedListener {
        void onRestaurantSelected(Restaurant restaurant);
    }

    public RestaurantSearchAdapter(OnRestaurantSelectedListener onRestaurantSelectedListener) {
        this.listener = onRestaurantSelectedListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558601, viewGroup, false);
        this.context = viewGroup.getContext();
        return new RestaurantHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RestaurantHolder restaurantHolder = (RestaurantHolder) viewHolder;
        // The click handler captures this restaurant, so each rebind replaces the listener with
        // one for the current row.
        final Restaurant restaurant = (Restaurant) getItem(i);
        String name = restaurant != null ? restaurant.getName() : null;
        String address = restaurant != null ? TextFormatter.format(restaurant.getAddressAndCity()) : null;
        restaurantHolder.nameView.setText(name);
        // Only an exactly empty string triggers the fallback text; otherwise the formatted address
        // from above is shown.
        if (restaurant.getAddressAndCity().equals("")) {
            restaurantHolder.addressView.setText(this.context.getString(2131821309));
        } else {
            restaurantHolder.addressView.setText(address);
        }
        restaurantHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RestaurantSearchAdapter.this.listener.onRestaurantSelected(restaurant);
            }
        });
    }

    @Override
    public final int getItemCount() {
        // Adds no rows beyond the base list.
        return super.getItemCount();
    }
}
