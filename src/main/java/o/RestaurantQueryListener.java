/*
 * Handles text typed into the search view while the restaurant page is selected. A query of three
 * or more characters starts a fresh first-page request for ten results; anything shorter clears
 * the shown list.
 */
package o;

import com.ixdebex.model.restaurant.Restaurant;

import java.util.ArrayList;

final class RestaurantQueryListener implements android.widget.SearchView.OnQueryTextListener
{
    final RestaurantSearchFragment outer;
    
    RestaurantQueryListener(final RestaurantSearchFragment outer) {
        this.outer = outer;
    }
    
    @Override
    public final boolean onQueryTextSubmit(final String s) {
        // Submitting only drops focus and the keyboard, because the search already ran from
        // onQueryTextChange.
        this.outer.searchView.clearFocus();
        this.outer.inputMethodManager.hideSoftInputFromWindow(this.outer.getView().getWindowToken(), 0);
        return true;
    }
    
    @Override
    public final boolean onQueryTextChange(final String lastQuery) {
        // The length is taken untrimmed, so "  ab" counts as four characters here.
        if (3 <= lastQuery.length()) {
            final RestaurantSearchFragment outer = this.outer;
            outer.lastQuery = lastQuery;
            // Paging starts over at 1, and each later loadRestaurants call pre-increments the
            // counter to ask for page 2, 3 and so on of this query.
            outer.requestCounter = 1;
            this.outer.getListener().showProgress();
            this.outer.getListener().getNetworkManager().replaceTextRequest(lastQuery, Integer.valueOf(this.outer.requestCounter), Integer.valueOf(10), new RestaurantSearchCallback(this, lastQuery));
        }
        else {
            final SearchPagerAdapter pagerAdapter = RestaurantSearchFragment.getAdapter(this.outer);
            final ArrayList<Restaurant> list = new ArrayList<Restaurant>();
            if (pagerAdapter.restaurantListener != null) {
                pagerAdapter.restaurantListener.showRestaurants(list);
            }
        }
        return true;
    }
}
