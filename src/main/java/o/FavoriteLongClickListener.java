package o;

import android.view.View;
import android.widget.AdapterView;

import com.ixdebex.model.restaurant.Restaurant;

/**
 * A long press on a favourite asks whether to remove it (6), as a long press on its name or
 * address does.
 */
public final class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {
    private final FavoritesFragment fragment;

    public FavoriteLongClickListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Restaurant restaurant = (Restaurant) parent.getItemAtPosition(position);
        this.fragment.listener.showSection(6, false, restaurant.getLatitude(), restaurant.getLongitude());
        return true;
    }
}
