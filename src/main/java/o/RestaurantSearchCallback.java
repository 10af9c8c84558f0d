/*
 * Receives the result of a first-page restaurant search started by RestaurantQueryListener and
 * updates the enclosing fragment through that listener's outer reference. A non-empty result
 * replaces the fragment's restaurant list, is shown and makes the pager visible. An empty result,
 * or one that arrives while the fragment is detached or the search text is below three characters,
 * hides the pager and logs a zero-results event. Most failure paths end the progress indicator,
 * and a timeout schedules this same object as a delayed Runnable.
 */
package o;

import com.ixdebex.model.restaurant.Restaurant;

import java.util.ArrayList;
import java.util.List;

final class RestaurantSearchCallback implements RequestTask.Callback, Runnable
{
    private RestaurantQueryListener queryListener;
    private String query;
    
    RestaurantSearchCallback(final RestaurantQueryListener queryListener, final String query) {
        this.queryListener = queryListener;
        this.query = query;
    }
    
    @Override
    public final void onRestaurantsLoaded(final ArrayList<Restaurant> restaurants) {
        this.queryListener.outer.getListener().hideProgress();
        // The text length is checked again because the text may have shrunk while the request ran.
        // A null list is passed on to showRestaurants as it is, and 8 is View.GONE.
        if (restaurants == null || restaurants.size() == 0 || !this.queryListener.outer.isAdded() || this.queryListener.outer.searchText == null || 3 > this.queryListener.outer.searchText.length()) {
            final SearchPagerAdapter pagerAdapter = RestaurantSearchFragment.getAdapter(this.queryListener.outer);
            if (pagerAdapter.restaurantListener != null) {
                pagerAdapter.restaurantListener.showRestaurants(restaurants);
            }
            RestaurantSearchFragment.getPager(this.queryListener.outer).setVisibility(8);
            new ArrayList<String>().add("page_search_zero_results");
            // Any exception thrown while logging is caught and ignored, so the list and pager
            // state set above are kept.
            try {
                if (AnalyticsTracker.getInstance() == null) {
                    AnalyticsTracker.setInstance(new AnalyticsTracker());
                }
                final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                final ArrayList<String> pages = new ArrayList<String>();
                pages.add("page_search_zero_results");
                tracker.trackMerchant(this.queryListener.outer.getActivity(), this.queryListener.outer.getListener(), pages, "Nessun locale trovato vicino a te", null, null, null, "lista locali_nessun risultato", "cerca locali", "courtesy", null, null, null, null, null, query);
            }
            catch (Exception ex) {}
        }
        else {
            // The received list object becomes the fragment's list, so pages that
            // LoadRestaurantsCallback loads later are appended to this same ArrayList.
            this.queryListener.outer.restaurants = restaurants;
            final SearchPagerAdapter pagerAdapter = RestaurantSearchFragment.getAdapter(this.queryListener.outer);
            final List<Restaurant> currentRestaurants = this.queryListener.outer.restaurants;
            if (pagerAdapter.restaurantListener != null) {
                pagerAdapter.restaurantListener.showRestaurants(currentRestaurants);
            }
            RestaurantSearchFragment.getPager(this.queryListener.outer).setVisibility(0);
            RestaurantSearchFragment.trackSearchResults(this.queryListener.outer, restaurants, this.query);
        }
    }
    
    @Override
    public final void onTimeout() {
        this.queryListener.outer.getListener().hideProgress();
        if (this.queryListener.outer.isAdded()) {
            // The delay comes from an integer resource, and run() is scheduled only if the
            // fragment is still added when the timeout arrives.
            this.queryListener.outer.getHandler().postDelayed(this, this.queryListener.outer.getResources().getInteger(2131427358));
        }
    }
    
    @Override
    public final void onNetworkError() {
        this.queryListener.outer.getListener().hideProgress();
        this.queryListener.outer.getListener().showSection(24, false, Integer.valueOf(2131820846));
    }
    
    @Override
    public final void onError(final String s, final int code) {
        this.queryListener.outer.getListener().handleErrorCode(code);
    }
    
    @Override
    public final void onCancelled() {
        this.queryListener.outer.getListener().hideProgress();
    }
    
    @Override
    public final void onErrorMessage(final String s) {
        this.queryListener.outer.getListener().hideProgress();
        this.queryListener.outer.getListener().showSection(24, false, s);
    }
    
    @Override
    public final void onGenericError() {
        this.queryListener.outer.getListener().hideProgress();
        this.queryListener.outer.getListener().showSection(24, false, Integer.valueOf(2131820861));
    }
    
    @Override
    public final void onResultCode(final String s) {
        // Only the exact string "201" has an effect; any other result code is ignored.
        if (s.equals("201")) {
            this.queryListener.outer.getListener().showSection(96, true, new Object[0]);
        }
    }
    
    @Override
    public final void run() {
        // Runs after the delay set in onTimeout and asks the listener to show a message and mark a
        // location request as pending.
        this.queryListener.outer.getListener().showMessageResource(2131821289);
        this.queryListener.outer.getListener().setLocationRequestPending(true);
    }
}
