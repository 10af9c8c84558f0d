package o;

import android.view.View;

/**
 * The address bar of the restaurant list (39): it opens the restaurant search (36), whose choice
 * of an address or of the current position comes back to the list.
 */
public final class SearchBarClickListener implements View.OnClickListener {
    private final RestaurantMapFragment fragment;

    public SearchBarClickListener(RestaurantMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.listener.showSection(36, true);
    }
}
