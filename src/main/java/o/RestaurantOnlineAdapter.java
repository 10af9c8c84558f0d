/*
 * Lists restaurants by name and website and, while expanded, adds one footer row after the last
 * restaurant. The expanded flag is the only state added on top of the base list. getItemCount,
 * getItemViewType and setExpanded all work out the footer's position from it, and setExpanded
 * tells RecyclerView when the footer is inserted or removed. Website taps go to the listener given
 * to the constructor.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.restaurant.Restaurant;

public final class RestaurantOnlineAdapter extends BaseListAdapter {
    /**
     * Starts collapsed, so no footer is counted until setExpanded(true, ...) is called.
     */
    private boolean expanded = false;
    private final OnWebsiteClickListener listener;

    /**
     * Nothing is bound to footer rows; their layout provides all of their content.
     */
    final class FooterHolder extends BaseViewHolder {
        public FooterHolder(View view) {
            super(view);
        }
    }

    final class RestaurantHolder extends BaseViewHolder {
        OnWebsiteClickListener listener;
        TextView nameView;
        TextView websiteView;

        RestaurantHolder(View view, OnWebsiteClickListener onWebsiteClickListener) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.searchLocationsRestaurantsOnlineName);
            this.websiteView = (TextView) view.findViewById(R.id.searchLocationsRestaurantsOnlineSite);
            this.listener = onWebsiteClickListener;
        }
    }

    abstract static class BaseViewHolder extends ItemViewHolder {
        BaseViewHolder(View view) {
            super(view);
        }
    }

    public interface OnWebsiteClickListener {
        void onWebsiteClick(String str);
    }

    public RestaurantOnlineAdapter(OnWebsiteClickListener onWebsiteClickListener) {
        this.listener = onWebsiteClickListener;
    }

    @Override
    public final int getItemCount() {
        // Example: 5 restaurants give 5 rows when collapsed and 6 when expanded.
        return super.getItemCount() + (this.expanded ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int i) {
        int i2 = 0;
        // The footer is the last row and only exists while expanded.
        int footer = this.expanded ? 1 : 0;
        int count = super.getItemCount() + footer;
        // Marks the last position as the footer only when a footer exists. Example: with 3
        // restaurants expanded the count is 4, so position 3 is type 1 and positions 0 to 2 are
        // type 0; when collapsed, every position is type 0.
        if (!(i < count + -1 || footer == 0)) {
            i2 = 1;
        }
        if (i2 != 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BaseViewHolder baseViewHolder = null;
        View inflate;
        switch (i) {
            case 0:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558605, viewGroup, false);
                baseViewHolder = new RestaurantHolder(inflate, this.listener);
                break;
            case 1:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558603, viewGroup, false);
                baseViewHolder = new FooterHolder(inflate);
                break;
        }
        return baseViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        // Footer rows (type 1) fall through with nothing to bind.
        switch (getItemViewType(i)) {
            case 0:
                final RestaurantHolder restaurantHolder = (RestaurantHolder) baseViewHolder;
                // The footer is always last, so restaurant positions index the base list directly,
                // with no offset.
                final Restaurant restaurant = (Restaurant) getItem(i);
                restaurantHolder.nameView.setText(TextFormatter.format(restaurant.getName()));
                restaurantHolder.websiteView.setText(restaurant.getSitoInternet());
                // A listener is attached only for a non-null, non-empty site; otherwise it is
                // cleared so a recycled holder does not forward an earlier restaurant's site.
                if (!(restaurant.getSitoInternet() == null || restaurant.getSitoInternet().equals(""))) {
                    restaurantHolder.websiteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            restaurantHolder.listener.onWebsiteClick(restaurant.getSitoInternet());
                        }
                    });
                } else {
                    restaurantHolder.websiteView.setOnClickListener(null);
                }
                break;
        }
    }

    public final void setExpanded(boolean expand, final RecyclerView recyclerView) {
        boolean wasExpanded = this.expanded;
        this.expanded = expand;
        // Nothing is notified when the flag is unchanged, so notifications stay in step with the
        // count.
        if (wasExpanded != this.expanded) {
            // When expanding, the flag is already set, so this equals the base count, which is the
            // footer's index.
            int position = (super.getItemCount() + (this.expanded ? 1 : 0)) + -1;
            if (this.expanded) {
                notifyItemRangeInserted(position, 1);
                // The scroll is posted so it runs after the insertion, and it reads the count at
                // that point so it reaches the footer.
                recyclerView.post(new Runnable() {
                    @Override
                    public final void run() {
                        int count = RestaurantOnlineAdapter.this.getItemCount();
                        recyclerView.smoothScrollToPosition(count - 1);
                    }
                });
                return;
            }
            // When collapsing, the footer sat at the base-count index, so that one row is removed.
            notifyItemRangeRemoved(super.getItemCount(), 1);
        }
    }
}
