/*
 * Drives a search screen whose pager swaps the search view's text listener by page. Page 1
 * searches restaurants by name through RestaurantQueryListener, and any other page looks up
 * addresses through SearchQueryListener. onCreateView must run first, because it sets the views,
 * adapter, keyboard manager and both listeners that everything else uses. The query text, the page
 * counter and the accumulated restaurant list sit in package-visible fields shared with
 * RestaurantQueryListener and RestaurantSearchCallback. loadRestaurants resends the last query to
 * fetch the next page, LoadRestaurantsCallback appends that page, and restaurant results are
 * reported to AnalyticsTracker.
 */
package o;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdebex.model.address.Address;
import com.ixdebex.model.restaurant.Restaurant;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class RestaurantSearchFragment extends BaseFragment implements androidx.viewpager.widget.ViewPager.OnPageChangeListener, SearchPageCallback {
    android.widget.SearchView searchView;
    TextView searchText;
    /**
     * Query of the last restaurant search. loadRestaurants resends it for later pages, and
     * onPageSelected empties it when page 1 is chosen.
     */
    String lastQuery;
    /**
     * Number of the last restaurant page requested. RestaurantQueryListener sets it to 1,
     * onPageSelected sets it to 0, and loadRestaurants pre-increments it before each request.
     */
    int requestCounter = 1;
    private SearchPagerAdapter adapter;
    /**
     * Null until a restaurant search returns results. After that it is the list
     * RestaurantSearchCallback received, which LoadRestaurantsCallback grows in place.
     */
    List<Restaurant> restaurants;
    InputMethodManager inputMethodManager;
    /**
     * Both listeners are created once in onCreateView, and onPageSelected installs one of them on
     * the search view depending on the page.
     */
    private android.widget.SearchView.OnQueryTextListener searchQueryListener;
    private android.widget.SearchView.OnQueryTextListener restaurantQueryListener;
    private androidx.viewpager.widget.ViewPager viewPager;
    private ImageView magIcon;

    public static RestaurantSearchFragment newInstance() {
        RestaurantSearchFragment fragment = new RestaurantSearchFragment();
        return fragment;
    }

    /**
     * These static accessors let RestaurantQueryListener and RestaurantSearchCallback reach the
     * private adapter and pager.
     */
    static SearchPagerAdapter getAdapter(RestaurantSearchFragment fragment) {
        return fragment.adapter;
    }

    static androidx.viewpager.widget.ViewPager getPager(RestaurantSearchFragment fragment) {
        return fragment.viewPager;
    }

    public boolean handlesBackPress() {

        return false;
    }

    @Override
    public boolean showsToolbar() {
        return true;
    }

    @Override
    public boolean showsBottomBar() {

        return false;
    }

    @Override
    public String getTitle() {

        return null;
    }

    public void cancel(final int i) {

    }

    @Override
    public int getScreenId() {
        return 36;
    }

    @Override
    public boolean showsBackButton() {
        return true;
    }

    @Override
    public void refresh() {

    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle arguments) {
        View view = layoutInflater.inflate(2131558541, viewGroup, false);
        // Kept in a field because both query listeners and the back button use it to hide the
        // keyboard.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService("input_method");
        RestaurantSearchFragment fragment = this;
        view.findViewById(com.ixdebex.mobiletr.R.id.left_image_restaurants).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                fragment.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                fragment.getListener().closeSearch();
            }
        });
        final TabLayout tabLayout = (TabLayout) view.findViewById(com.ixdebex.mobiletr.R.id.search_restaurants_tab);
        viewPager = (androidx.viewpager.widget.ViewPager) view.findViewById(com.ixdebex.mobiletr.R.id.search_restaurants_pager);
        adapter = new SearchPagerAdapter(getChildFragmentManager(), getActivity(), this);
        final View viewById = view.findViewById(com.ixdebex.mobiletr.R.id.search_restaurants_current_coordinates);
        // The adapter is set before setupWithViewPager, which builds the tabs from the pager's
        // adapter.
        viewPager.setAdapter(adapter);
        androidx.viewpager.widget.ViewPager viewPager = this.viewPager;
        // register this fragment for page changes of the pager
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(this.viewPager);
        searchView = (android.widget.SearchView) view.findViewById(com.ixdebex.mobiletr.R.id.search_restaurant_searchview);
        // Together these two calls keep the search field expanded instead of collapsing it to an
        // icon.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        final Resources resources = this.getResources();
        resources.getIdentifier("android:id/search_plate", null, null);
        // The SearchView's inner text field and magnifier icon are found by their platform id
        // names. getIdentifier returns 0 for an unknown name, which is why searchText is checked
        // for null below.
        final int searchTextId = resources.getIdentifier("android:id/search_src_text", null, null);
        resources.getIdentifier("android:id/search_close_btn", null, null);
        final int magIconId = resources.getIdentifier("android:id/search_mag_icon", null, null);
        magIcon = (ImageView) searchView.findViewById(magIconId);
        searchText = (TextView) searchView.findViewById(searchTextId);
        // The icon is hidden here and again after every layout pass of the root view, so a later
        // visibility change made by the SearchView is undone at the next layout.
        magIcon.setVisibility(View.GONE);
        // The current-coordinates row closes the search first, then asks the listener for a search
        // by the device location.
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                fragment.getListener().closeSearch();
                fragment.getListener().searchByCurrentLocation();
            }
        });
        if (searchText != null) {
            final int color = resources.getColor(com.ixdebex.mobiletr.R.color.darkBlueGrey_text);
            searchText.setTextColor(color);
            searchText.setHintTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), com.ixdebex.mobiletr.R.color.brownGreyTwo_text));
            searchText.setTextSize(15.0f);
            searchText.setBackgroundColor(0);
            searchText.setHint(2131821278);
        }
        try {
            // the custom cursor drawable is set through reflection; failures are ignored
            final Field declaredField = TextView.class.getDeclaredField("mCursorDrawableRes");
            declaredField.setAccessible(true);
            declaredField.setInt(searchText, com.ixdebex.mobiletr.R.drawable.shape_cursor);
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException ex2) {
        }
        this.searchQueryListener = new SearchQueryListener(this);
        this.restaurantQueryListener = new RestaurantQueryListener(this);
        // The address listener is installed first; onPageSelected switches to the restaurant
        // listener when page 1 is chosen.
        searchView.setOnQueryTextListener(this.searchQueryListener);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                fragment.magIcon.setVisibility(View.GONE);
            }
        });
        return view;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.startAnimation(AnimationUtils.loadAnimation(getActivity(), 2130772022));
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.getView().startAnimation(AnimationUtils.loadAnimation(this.getActivity(), 2130772026));
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    @Override
    public final void onPageSelected(final int position) {
        // Clearing the text notifies the listener that is still installed. Because the text is
        // then short, that listener empties the list of the page being left, and only afterwards
        // is the listener swapped below.
        adapter.selectPage(position);
        searchText.setText("");
        if (position == 1) {
            // Reaching page 1 resets paging, as the search text is cleared above. A later
            // loadRestaurants then requests page 1 (0 pre-incremented) with an empty query until
            // new text is typed.
            requestCounter = 0;
            lastQuery = "";
            searchText.setHint(2131821277);
            searchView.setOnQueryTextListener(this.restaurantQueryListener);
            // The tracker singleton is created on demand here and in every other tracking call,
            // since getInstance can return null.
            if (AnalyticsTracker.getInstance() == null) {
                AnalyticsTracker.setInstance(new AnalyticsTracker());
            }
            AnalyticsTracker.getInstance().trackMerchant(this.getActivity(), this.getListener(), null, "Ricerca", null, null, null, "ricerca locali_locale", "cerca locali", "search / filter", null, null, null, null, null, null);
        } else {
            // Any page other than 1 restores the address hint and the address listener.
            searchText.setHint(2131821278);
            searchView.setOnQueryTextListener(this.searchQueryListener);
            if (AnalyticsTracker.getInstance() == null) {
                AnalyticsTracker.setInstance(new AnalyticsTracker());
            }
            AnalyticsTracker.getInstance().trackMerchant(this.getActivity(), this.getListener(), null, "Ricerca", null, null, null, "ricerca locali_indirizzo", "cerca locali", "search / filter", null, null, null, null, null, null);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        final androidx.viewpager.widget.ViewPager viewPager = this.viewPager;
        if (viewPager != null && this.adapter != null) {
            // Re-applies selectPage for the pager's current item, the same call that
            // onPageSelected makes. The null checks cover a resume before onCreateView has set
            // these fields.
            this.adapter.selectPage(viewPager.getCurrentItem());
        }
    }

    @Override
    public final void loadRestaurants() {
        // Example: after a search for "pizza" has set requestCounter to 1, the first call asks for
        // page 2 of ten results and the next asks for page 3. The results go to
        // LoadRestaurantsCallback, which appends them.
        this.getListener().showProgress();
        this.getListener().getNetworkManager().replaceTextRequest(this.lastQuery, ++this.requestCounter, Integer.valueOf(10), new LoadRestaurantsCallback(this));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Hides the keyboard whenever the fragment stops, however the screen was left.
        KeyboardHelper.hide(this.getActivity());
    }

    /**
     * Builds two parallel bracketed lists of names and member codes in the same order. For
     * example, restaurants A (code 1) and B (code 2) give "[A,B]" and "[1,2]", and an empty list
     * gives "[]".
     */
    static void trackSearchResults(RestaurantSearchFragment fragment, ArrayList<Restaurant> list, String query) {
        final StringBuilder sb = new StringBuilder();
        final StringBuilder sb2 = new StringBuilder();
        sb.append("[");
        sb2.append("[");
        if (list != null) {
            for (int i = 0; i < list.size(); ++i) {
                final Restaurant restaurant = list.get(i);
                if (i == 0) {
                    sb.append(restaurant.getName());
                    sb2.append(restaurant.getMemberCode());
                } else {
                    sb.append(",");
                    sb.append(restaurant.getName());
                    sb2.append(",");
                    sb2.append(restaurant.getMemberCode());
                }
            }
            sb2.append("]");
            sb.append("]");
        }
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        final Activity activity = fragment.getActivity();
        final ArrayList<String> pages = new ArrayList<>();
        pages.add("page_search");
        tracker.trackMerchant(activity, fragment.getListener(), pages, "Cerca locali", null, null, null, "lista locali", "cerca locali", "element list", sb2.toString(), sb.toString(), "fisico", null, null, query);
    }

    /**
     * Listener for address pages. It resolves typed text to addresses with a GeocodingTask on the
     * network manager's executor and also acts as that task's callback.
     */
    private static final class SearchQueryListener implements android.widget.SearchView.OnQueryTextListener, GeocodingTask.Callback {
        private RestaurantSearchFragment outer;

        SearchQueryListener(final RestaurantSearchFragment outer) {
            this.outer = outer;
        }

        @Override
        public final boolean onQueryTextSubmit(final String s) {
            this.outer.inputMethodManager.hideSoftInputFromWindow(this.outer.getView().getWindowToken(), 0);
            return true;
        }

        @Override
        public final boolean onQueryTextChange(final String s) {
            // The text is trimmed before the length check, so "  ab " becomes "ab", counts as two
            // characters and only clears the address list.
            final String trim = s.trim();
            if (3 <= trim.length()) {
                this.outer.getListener().showProgress();
                final TaskExecutor apiClient = this.outer.getListener().getNetworkManager();
                // drop a lookup that is still running before starting a new one
                if (apiClient.currentTask != null && !apiClient.currentTask.isCancelled() && !apiClient.currentTask.isDone()) {
                    apiClient.currentTask.cancel(true);
                }
                // The new task is stored in currentTask so that the next keystroke can cancel it.
                // AddressLookupCallback also receives this listener.
                apiClient.currentTask = TaskExecutor.CancellableExecutor.submitWithHandler(apiClient.requestExecutor, new GeocodingTask(trim, this), new AddressLookupCallback(this));
            } else {
                final SearchPagerAdapter pagerAdapter = RestaurantSearchFragment.getAdapter(this.outer);
                final ArrayList<Address> list = new ArrayList<Address>();
                if (pagerAdapter.addressListener != null) {
                    pagerAdapter.addressListener.showAddresses(list);
                }
            }
            return true;
        }

        @Override
        public final void onInterrupted() {
            this.outer.getListener().hideProgress();
        }

        @Override
        public final void onUnknownHost() {
            this.outer.getListener().hideProgress();
            this.outer.getListener().showSection(24, false, Integer.valueOf(2131820846));
        }

        @Override
        public final void onRequestFailed() {
            // Both kinds of failure end in the same generic error display that onGenericError
            // shows.
            this.onGenericError();
        }

        @Override
        public final void onFailure() {
            this.onGenericError();
        }

        @Override
        public final void onGenericError() {
            this.outer.getListener().hideProgress();
            this.outer.getListener().showSection(24, false, Integer.valueOf(2131820861));
        }

        @Override
        public final void onSuccess(final List<Address> list) {
            this.outer.getListener().hideProgress();
            // The pager is shown only for a non-empty result while the fragment is attached and
            // the text still has at least three characters. Otherwise the list, even when null or
            // empty, is still passed on and the pager is hidden (0 is View.VISIBLE, 8 is
            // View.GONE).
            if (list != null && list.size() != 0 && this.outer.isAdded() && this.outer.searchText != null && 3 <= this.outer.searchText.length()) {
                final SearchPagerAdapter pagerAdapter = RestaurantSearchFragment.getAdapter(this.outer);
                if (pagerAdapter.addressListener != null) {
                    pagerAdapter.addressListener.showAddresses(list);
                }
                RestaurantSearchFragment.getPager(this.outer).setVisibility(0);
            } else {
                final SearchPagerAdapter pagerAdapter = RestaurantSearchFragment.getAdapter(this.outer);
                if (pagerAdapter.addressListener != null) {
                    pagerAdapter.addressListener.showAddresses(list);
                }
                RestaurantSearchFragment.getPager(this.outer).setVisibility(8);
            }
        }

        @Override
        public final void onHttpError(final String s, final int code) {
            this.outer.getListener().handleErrorCode(code);
        }
    }

    /**
     * Callback for the follow-up pages that loadRestaurants requests. It appends to the list
     * rather than replacing it. Unlike RestaurantSearchCallback, a network error or error message
     * here only hides the progress indicator.
     */
    private static final class LoadRestaurantsCallback implements RequestTask.Callback, Runnable {
        private RestaurantSearchFragment outer;

        LoadRestaurantsCallback(final RestaurantSearchFragment outer) {
            this.outer = outer;
        }

        @Override
        public final void onTimeout() {
            this.outer.getListener().hideProgress();
            if (this.outer.isAdded()) {
                // Like the first-page callback, the delay comes from an integer resource, and
                // run() is posted only while the fragment is added.
                this.outer.getHandler().postDelayed(this, this.outer.getResources().getInteger(2131427358));
            }
        }

        @Override
        public final void onNetworkError() {
            this.outer.getListener().hideProgress();
        }

        @Override
        public final void onError(final String s, final int code) {
            this.outer.getListener().handleErrorCode(code);
        }

        @Override
        public final void onCancelled() {
            this.outer.getListener().hideProgress();
        }

        @Override
        public final void onErrorMessage(final String s) {
            this.outer.getListener().hideProgress();
        }

        @Override
        public final void onGenericError() {
            this.outer.getListener().hideProgress();
            this.outer.getListener().showSection(24, false, Integer.valueOf(2131820861));
        }

        @Override
        public final void onRestaurantsLoaded(final ArrayList<Restaurant> list) {
            this.outer.getListener().hideProgress();
            // An empty page leaves the shown list unchanged while requestCounter stays advanced,
            // so the next loadRestaurants call asks for the page after it.
            if (this.outer.isAdded() && !list.isEmpty()) {
                this.outer.restaurants.addAll(list);
                final SearchPagerAdapter pagerAdapter = RestaurantSearchFragment.getAdapter(this.outer);
                final List<Restaurant> allRestaurants = this.outer.restaurants;
                if (pagerAdapter.restaurantListener != null) {
                    // The whole accumulated list is handed to the page, not just the new results.
                    pagerAdapter.restaurantListener.showRestaurants(allRestaurants);
                }
                final RestaurantSearchFragment outer = this.outer;
                // Only the newly loaded page is reported, together with the query it was loaded
                // for.
                RestaurantSearchFragment.trackSearchResults(outer, list, outer.lastQuery);
            }
        }

        @Override
        public final void onResultCode(final String s) {
            if (s.equals("201")) {
                this.outer.getListener().showSection(96, true, new Object[0]);
            }
        }

        @Override
        public final void run() {
            // Runs after the timeout delay and asks the listener to show a message and mark a
            // location request as pending.
            this.outer.getListener().showMessageResource(2131821289);
            this.outer.getListener().setLocationRequestPending(true);
        }
    }
}
