/*
 * Shows nearby restaurants in two paged lists, one for physical stores and one for online stores,
 * with a pair of toggle buttons choosing which list is shown. The search point comes from the
 * device location or from an address held by the host. searchRestaurants either reuses restaurants
 * the host already holds or sends a coordinate request, and RestaurantLoadCallback routes the
 * reply to handleResults. For physical stores, handleResults computes distances, keeps the growing
 * list in the fragment arguments and applies the host's filter; fetchTripAdvisorDetails then
 * merges names, ratings and categories into that stored list. The arguments bundle is the shared
 * state (one page counter per list, a single completion flag, the first-start flag and the stored
 * list), and pageLoading blocks a second page request until a reply or error clears it.
 */
package o;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.network.protocol.response.TripAdvisorLocationResponse;
import com.ixdebex.mobiletr.network.protocol.response.TripAdvisorMultiGetResponse;
import com.ixdebex.model.address.Address;
import com.ixdebex.model.restaurant.Restaurant;
import com.ixdebex.model.restaurant.SearchRestaurantFilter;
import com.ixdebex.model.session.service.ServiceType;
import com.ixdebex.model.tripadvisor.TripAdvisorRestaurant;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.MainView;
import com.ixdebex.mobiletr.activity.MainActivity;
import mobile.core.app.callback.PermissionCallback;

/**
 * The restaurant list and the paging counters live in the arguments bundle rather than in fields,
 * so they stay with the fragment when its view is rebuilt; the fields hold only views, adapters,
 * the search point and loading flags.
 */
public final class RestaurantMapFragment extends BaseFragment implements SearchContract {
    /**
     * Cleared by the first requestLocation call that asks the host for a position, so later calls
     * without force skip that request.
     */
    private boolean needsLocation = true;
    /**
     * Set once the host's preloaded restaurants have been shown, so every later search goes to the
     * network.
     */
    private boolean serviceSearchStarted = false;
    /**
     * True from a scroll-triggered page request until handleResults, an error callback or onStop
     * clears it; it keeps repeated onScrolled events at the list end from sending duplicate
     * requests.
     */
    private boolean pageLoading = false;
    /**
     * Current search point, set by searchByAddress and onPositionAvailable and reused for later
     * pages and for the distances computed in handleResults.
     */
    double latitude;
    double longitude;
    private RestaurantOnlineAdapter onlineAdapter;
    View progressView;
    private ImageView emptyIcon;
    private TextView emptyText;
    androidx.recyclerview.widget.RecyclerView realResultList;
    androidx.recyclerview.widget.RecyclerView onlineResultList;
    EditText addressEditText;
    app.RestaurantAdapter restaurantAdapter;
    androidx.constraintlayout.widget.ConstraintLayout searchBar;
    ToggleButton realStoreToggle, onlineStoreToggle;
    private View searchInMapButton;
    /**
     * Once the host reports the permission check, a LocationFallbackHandler built with this
     * fragment is posted through the host.
     */
    private PermissionCallback locationCallback = new PermissionCallback() {
        @Override
        public final void onPermissionChecked() {
            RestaurantMapFragment.this.listener.postTask(new app.LocationFallbackHandler(RestaurantMapFragment.this));
        }
    };
    /**
     * Makes onResume check the location setting only on the first resume of this instance.
     */
    private boolean shouldRequestOnResume = true;

    public static RestaurantMapFragment newInstance() {
        final RestaurantMapFragment restaurantSearchFragment = new RestaurantMapFragment();
        // ARG_FIRST_START false lets the first refresh ask for a location when nothing is stored
        // yet.
        restaurantSearchFragment.getArguments().putBoolean("ARG_FIRST_START", false);
        final ArrayList list = new ArrayList<>();
        // refresh calls isEmpty on the stored list before checking it for null, so an empty list
        // is stored here.
        restaurantSearchFragment.getArguments().putSerializable("ARG_TRIP_ADVISOR_RESTAURANTS", list);
        return restaurantSearchFragment;
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(2131558538, viewGroup, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // 0 is PackageManager.PERMISSION_GRANTED; any other result asks the host for the
        // fine-location permission while the rest of the view is still set up.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this.getActivity(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
            this.getListener().requestLocationPermission();
        }
        this.searchInMapButton = view.findViewById(R.id.search_in_the_map_button);
        this.emptyText = (TextView)view.findViewById(R.id.search_restaurants_list_empty_result);
        this.emptyIcon = (ImageView)view.findViewById(R.id.search_restaurants_list_empty_result_icon);
        this.progressView = view.findViewById(R.id.search_restaurant_list_starting_progress);
        this.addressEditText = (EditText)view.findViewById(R.id.searchRestaurantListSearch);
        this.searchBar = (androidx.constraintlayout.widget.ConstraintLayout)view.findViewById(R.id.searchRestaurantListSearchBar);
        (this.realResultList = (androidx.recyclerview.widget.RecyclerView)view.findViewById(R.id.search_restaurants_result_list)).setHasFixedSize(true);
        final View filterButton = view.findViewById(R.id.search_filtered_button);
        // The filter button is hidden when the host's selected product reports isDoteScuola; the
        // null check on the view keeps layouts without the button working.
        if (this.getListener().getSelectedProduct() != null && this.getListener().getSelectedProduct().isDoteScuola() && filterButton != null) {
            filterButton.setVisibility(View.GONE);
        }
        final Activity activity = this.getActivity();
        final ListDividerDecoration dividerDecoration = new ListDividerDecoration(activity);
        try {
            // Any failure while loading the divider drawable, including the explicit null case, is
            // swallowed by the empty catch below, and the decoration is added with whatever
            // divider it already had.
            final Drawable drawable = this.getActivity().getResources().getDrawable(R.drawable.shape_divider_silver);
            if (drawable == null) {
                throw new IllegalArgumentException("Drawable cannot be null.");
            }
            dividerDecoration.divider = drawable;
        }
        catch (Exception ex) {}
        this.realResultList.addItemDecoration(dividerDecoration);
        final androidx.recyclerview.widget.RecyclerView realList = this.realResultList;
        final androidx.recyclerview.widget.RecyclerView.OnScrollListener realScrollListener = new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(final androidx.recyclerview.widget.RecyclerView recyclerView, final int dx, final int dy) {
                // onScrolled fires on every scroll event; the pageLoading check is what limits
                // this to one outstanding request.
                if (RestaurantMapFragment.isAtListEnd(RestaurantMapFragment.this.realResultList) && !RestaurantMapFragment.this.pageLoading) {
                    // Example: the first time the end is reached the counter is absent, so 1 is
                    // read and 2 stored, and searchRestaurants then requests page 2; page 1 came
                    // from the initial search.
                    final int page = RestaurantMapFragment.this.getArguments().getInt("ARG_LOCATIONS_PAGE_NUMBER", 1);
                    RestaurantMapFragment.this.getArguments().putInt("ARG_LOCATIONS_PAGE_NUMBER", page + 1);
                    // ARG_IS_LIST_LOADING_COMPLETE is one flag shared by both lists. The page
                    // counter still moves up on every end-of-list scroll while no page is loading,
                    // even once loading is complete.
                    if (!RestaurantMapFragment.this.getArguments().getBoolean("ARG_IS_LIST_LOADING_COMPLETE", false)) {
                        RestaurantMapFragment.this.pageLoading = true;
                        // "0" selects the physical-store list in both searchRestaurants and
                        // handleResults.
                        RestaurantMapFragment.this.searchRestaurants(RestaurantMapFragment.this.latitude, RestaurantMapFragment.this.longitude, "0");
                    }
                }
            }
        };
        realList.addOnScrollListener(realScrollListener);
        // The physical-store adapter; refresh, handleResults and the details callback replace its
        // items list wholesale instead of adding to it.
        final app.RestaurantAdapter restaurantAdapter = new app.RestaurantAdapter(this.getResources(), new ConfigurationModule_ProvidesConfigurationFactory(this));
        this.restaurantAdapter = restaurantAdapter;
        this.realResultList.setAdapter(this.restaurantAdapter);
        (this.onlineResultList = (androidx.recyclerview.widget.RecyclerView)view.findViewById(R.id.search_restaurant_online_result_list)).setHasFixedSize(true);
        final androidx.recyclerview.widget.RecyclerView onlineList = this.onlineResultList;
        this.getActivity();
        // 1 is LinearLayoutManager.VERTICAL, not reversed. isAtListEnd casts the layout manager to
        // LinearLayoutManager, so this type is required.
        onlineList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this.getActivity(), 1, false));
        final androidx.recyclerview.widget.RecyclerView onlineScrollList = this.onlineResultList;
        final androidx.recyclerview.widget.RecyclerView.OnScrollListener onlineScrollListener = new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(final androidx.recyclerview.widget.RecyclerView recyclerView, final int dx, final int dy) {
                if (RestaurantMapFragment.isAtListEnd(RestaurantMapFragment.this.onlineResultList) && !RestaurantMapFragment.this.pageLoading) {
                    // Online paging has its own page counter but reads the same
                    // ARG_IS_LIST_LOADING_COMPLETE flag as the physical list.
                    final int page = RestaurantMapFragment.this.getArguments().getInt("ARG_LOCATIONS_ONLINE_PAGE_NUMBER", 1);
                    RestaurantMapFragment.this.getArguments().putInt("ARG_LOCATIONS_ONLINE_PAGE_NUMBER", page + 1);
                    if (!RestaurantMapFragment.this.getArguments().getBoolean("ARG_IS_LIST_LOADING_COMPLETE", false)) {
                        RestaurantMapFragment.this.pageLoading = true;
                        // "1" selects the online list; its results are appended to the online
                        // adapter and not stored in the arguments.
                        RestaurantMapFragment.this.searchRestaurants(RestaurantMapFragment.this.latitude, RestaurantMapFragment.this.longitude, "1");
                    }
                }
            }
        };
        onlineScrollList.addOnScrollListener(onlineScrollListener);
        this.getResources();
        this.onlineAdapter = new RestaurantOnlineAdapter(new RestaurantOnlineAdapter.OnWebsiteClickListener() {
            @Override
            public final void onWebsiteClick(final String url) {
                // A malformed URL, or no app able to view it, makes startActivity throw; the
                // exception is swallowed, so the tap does nothing.
                try {
                    RestaurantMapFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                catch (Exception ex) {}
            }
        });
        // Both adapters exist before any search runs, because handleResults and the toggles call
        // getItemCount on them.
        this.onlineResultList.setAdapter(this.onlineAdapter);
        ((androidx.constraintlayout.widget.ConstraintLayout)view.findViewById(R.id.searchRestaurantSearchContainer)).setOnClickListener(new SearchBarClickListener(this));
        // The filter button's screen (the SearchRestaurantFilter form) exists nowhere in the tree: it opens nothing.
        this.searchInMapButton.setOnClickListener(new ConfigurationModule(this));
        this.realStoreToggle = (ToggleButton)view.findViewById(R.id.searchRestaurantsListRealStoreButton);
        this.onlineStoreToggle = (ToggleButton)view.findViewById(R.id.searchRestaurantsListOnlineStoreButton);
        final View storeTypeView = view.findViewById(R.id.searchRestaurantListStoreType);
        // Physical stores are shown first. Their toggle starts checked and disabled, so a tap can
        // only switch to the other list.
        this.realStoreToggle.setChecked(true);
        this.realStoreToggle.setTextColor(androidx.core.content.ContextCompat.getColor(this.getActivity(), R.color.white_text));
        this.realStoreToggle.setEnabled(false);
        this.onlineStoreToggle.setChecked(false);
        // For CARD services the switcher is hidden and no listeners are attached, so only the
        // physical list is ever used.
        if (this.getListener().getServiceDetail().getServiceType() == ServiceType.CARD) {
            storeTypeView.setVisibility(View.GONE);
        }
        else {
            storeTypeView.setVisibility(View.VISIBLE);
            this.realStoreToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
                    // setChecked(false) on the other toggle fires that toggle's listener too;
                    // returning on unchecked keeps the switch from running twice.
                    if (!isChecked) {
                        return;
                    }
                    // 8 is View.GONE; any empty message left by the other list is hidden before
                    // this list is shown.
                    RestaurantMapFragment.this.setEmptyState(8, "", 0);
                    RestaurantMapFragment.this.listener.showProgress();
                    RestaurantMapFragment.this.onlineStoreToggle.setChecked(false);
                    RestaurantMapFragment.this.onlineStoreToggle.setEnabled(true);
                    // Disabling the checked toggle keeps exactly one toggle checked, since a
                    // checked and disabled button cannot be tapped off.
                    RestaurantMapFragment.this.realStoreToggle.setEnabled(false);
                    RestaurantMapFragment.this.onlineStoreToggle.setTextColor(androidx.core.content.ContextCompat.getColor(RestaurantMapFragment.this.getActivity(), R.color.darkBlueGrey_text));
                    RestaurantMapFragment.this.realStoreToggle.setTextColor(androidx.core.content.ContextCompat.getColor(RestaurantMapFragment.this.getActivity(), R.color.white_text));
                    if (RestaurantMapFragment.this.searchBar != null) {
                        RestaurantMapFragment.this.searchBar.setVisibility(View.VISIBLE);
                    }
                    RestaurantMapFragment.this.realResultList.setVisibility(View.VISIBLE);
                    RestaurantMapFragment.this.onlineResultList.setVisibility(View.GONE);
                    // An empty adapter means this list was never loaded or found nothing, so a
                    // fresh search runs with the inline spinner. Otherwise the cached items are
                    // shown, and the shared completion flag is reset so paging can resume after
                    // the other list set it.
                    if (RestaurantMapFragment.this.realResultList.getAdapter().getItemCount() == 0) {
                        RestaurantMapFragment.this.progressView.setVisibility(View.VISIBLE);
                        RestaurantMapFragment.this.searchRestaurants(RestaurantMapFragment.this.latitude, RestaurantMapFragment.this.longitude, "0");
                    }
                    else {
                        RestaurantMapFragment.this.getArguments().putBoolean("ARG_IS_LIST_LOADING_COMPLETE", false);
                        RestaurantMapFragment.this.listener.hideProgress();
                    }
                }
            });
            this.onlineStoreToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
                    if (!isChecked) {
                        return;
                    }
                    RestaurantMapFragment.this.setEmptyState(8, "", 0);
                    RestaurantMapFragment.this.listener.showProgress();
                    // Mirror image of the physical toggle: this unchecks and re-enables the other
                    // toggle and locks this one.
                    RestaurantMapFragment.this.realStoreToggle.setChecked(false);
                    RestaurantMapFragment.this.realStoreToggle.setEnabled(true);
                    RestaurantMapFragment.this.onlineStoreToggle.setEnabled(false);
                    RestaurantMapFragment.this.realStoreToggle.setTextColor(androidx.core.content.ContextCompat.getColor(RestaurantMapFragment.this.getActivity(), R.color.darkBlueGrey_text));
                    RestaurantMapFragment.this.onlineStoreToggle.setTextColor(androidx.core.content.ContextCompat.getColor(RestaurantMapFragment.this.getActivity(), R.color.white_text));
                    if (RestaurantMapFragment.this.searchBar != null) {
                        // The address search bar applies only to physical stores, so it is hidden
                        // while the online list is shown.
                        RestaurantMapFragment.this.searchBar.setVisibility(View.GONE);
                    }
                    RestaurantMapFragment.this.realResultList.setVisibility(View.GONE);
                    RestaurantMapFragment.this.onlineResultList.setVisibility(View.VISIBLE);
                    if (RestaurantMapFragment.this.onlineResultList.getAdapter().getItemCount() == 0) {
                        RestaurantMapFragment.this.progressView.setVisibility(View.VISIBLE);
                        RestaurantMapFragment.this.searchRestaurants(RestaurantMapFragment.this.latitude, RestaurantMapFragment.this.longitude, "1");
                    }
                    else {
                        RestaurantMapFragment.this.getArguments().putBoolean("ARG_IS_LIST_LOADING_COMPLETE", false);
                        RestaurantMapFragment.this.listener.hideProgress();
                    }
                    // If no instance is set, AnalyticsTracker is created on first use; the same
                    // check comes before every trackMerchant call in this class.
                    if (AnalyticsTracker.getInstance() == null) {
                        AnalyticsTracker.setInstance(new AnalyticsTracker());
                    }
                    final AnalyticsTracker analytics = AnalyticsTracker.getInstance();
                    analytics.trackMerchant(RestaurantMapFragment.this.getActivity(), RestaurantMapFragment.this.listener, null, "Cerca locali - Online", null, null, null, "lista locali online", "cerca locali", "element list", null, null, null, null, null, null);
                }
            });
        }
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        final AnalyticsTracker analytics = AnalyticsTracker.getInstance();
        // Records the loading state of the screen each time the view is created, before any result
        // arrives.
        analytics.trackMerchant(this.getActivity(), this.getListener(), null, "Cerca locali_Loading", null, null, null, "lista locali_loading", "cerca locali", "element list", null, null, null, null, null, null);
    }

    public final void requestLocation(final boolean force) {
        // Coordinates left in the arguments are used up here: both are cleared, and no new
        // location request is made on this call.
        if (this.getArguments().getString("ARG_LATITUDE") != null && this.getArguments().getString("ARG_LONGITUDE") != null) {
            this.getArguments().putString("ARG_LATITUDE", null);
            this.getArguments().putString("ARG_LONGITUDE", null);
        }
        else if (force || this.needsLocation) {
            this.needsLocation = false;
            final MainView host = this.getListener();
            final PermissionCallback listener = this.locationCallback;
            // This callback is created but never handed to the host
            new LocationReadyCallback() {
                @Override
                public final void onLocationUnavailable() {
                    RestaurantMapFragment.this.setEmptyState(0, RestaurantMapFragment.this.getString(2131820847), R.drawable.posizione_gray);
                    RestaurantMapFragment.this.progressView.setVisibility(View.GONE);
                    if (AnalyticsTracker.getInstance() == null) {
                        AnalyticsTracker.setInstance(new AnalyticsTracker());
                    }
                    final AnalyticsTracker analytics = AnalyticsTracker.getInstance();
                    analytics.trackMerchant(RestaurantMapFragment.this.getActivity(), RestaurantMapFragment.this.listener, null, "Abilita la geolocalizzazione", null, null, null, "lista locali_no geolocalizzazione", "cerca locali", "courtesy", null, null, null, null, null, null);
                }
            };
            // Only the permission callback is passed to the host.
            host.requestLocation(listener);
        }
        // The address field is cleared on every call, whichever branch ran above.
        this.addressEditText.setText("");
        // needsLocation was cleared just above on the request path, so on a call without force
        // this is usually false; a forced call with a host address searches that address.
        if (this.getListener().getAddress() != null && (force || this.needsLocation)) {
            this.searchByAddress();
        }
    }

    @Override
    public final void refresh() {
        this.addressEditText.setText("");
        final ArrayList<TripAdvisorRestaurant> list = (ArrayList<TripAdvisorRestaurant>)this.getArguments().getSerializable("ARG_TRIP_ADVISOR_RESTAURANTS");
        // A position is requested only before the first successful result, while nothing is stored
        // and the host holds no address.
        if (!this.getArguments().getBoolean("ARG_FIRST_START") && list.isEmpty() && this.getListener().getAddress() == null) {
            this.requestLocation(false);
        }
        // With a filter set and results stored, the stored full list is filtered again locally
        // instead of searching again; filterRestaurants on the host returns the subset to display.
        if (this.getListener().getSearchFilter() != null && list != null && !list.isEmpty()) {
            final ArrayList<TripAdvisorRestaurant> filtered = this.getListener().filterRestaurants(list);
            final app.RestaurantAdapter restaurantAdapter = this.restaurantAdapter;
            restaurantAdapter.items = filtered;
            restaurantAdapter.notifyDataSetChanged();
            if (filtered.isEmpty()) {
                this.realResultList.setVisibility(View.GONE);
                // 0 is View.VISIBLE: the list is hidden and the empty message and icon are shown
                // in its place.
                this.setEmptyState(0, this.getString(2131821082), R.drawable.ic_localizza_gray);
                return;
            }
            this.realResultList.setVisibility(View.VISIBLE);
            // Hides the empty state; setEmptyState ignores the text and icon when hiding.
            this.setEmptyState(8, this.getString(2131821082), R.drawable.ic_localizza_gray);
            return;
        }
        // With no filter or no stored results, a pending host address starts a new search.
        if (this.getListener().getAddress() != null) {
            this.searchByAddress();
        }
    }

    private void searchByAddress() {
        // The inline spinner is shown, so searchRestaurants will not also call showProgress.
        this.progressView.setVisibility(View.VISIBLE);
        this.realResultList.setVisibility(View.GONE);
        this.setEmptyState(8, this.getString(2131821082), R.drawable.ic_localizza_gray);
        // Resetting to page 1 makes searchRestaurants start a new stored list instead of adding to
        // the old one.
        this.getArguments().putInt("ARG_LOCATIONS_PAGE_NUMBER", 1);
        final Address address = this.getListener().getAddress();
        // The host's address is used up so refresh and requestLocation do not search it again.
        // Both callers check getAddress for null before calling, which this method relies on.
        this.getListener().setAddress((Address)null);
        this.addressEditText.setText(address.getFormattedAddress());
        this.latitude = address.getLatitude();
        this.longitude = address.getLongitude();
        this.searchRestaurants(address.getLatitude(), address.getLongitude(), "0");
    }

    /**
     * Picks the page counter for the list named by type, prepares the list for that page, then
     * either serves the host's preloaded restaurants once or asks the network manager for 25
     * results around lat and lng.
     */
    void searchRestaurants(final Double lat, final Double lng, final String type) {
        int pageNumber;
        // Any type other than "1" is treated as the physical list.
        if (!type.equals("1")) {
            pageNumber = this.getArguments().getInt("ARG_LOCATIONS_PAGE_NUMBER", 1);
            if (pageNumber == 1) {
                // Page 1 starts a new empty stored list, which handleResults then adds to; later
                // pages show a loading footer under the existing items.
                this.getArguments().putSerializable("ARG_TRIP_ADVISOR_RESTAURANTS", new ArrayList<>());
            }
            else {
                this.restaurantAdapter.setShowFooter(true, this.realResultList);
            }
        }
        else {
            pageNumber = this.getArguments().getInt("ARG_LOCATIONS_ONLINE_PAGE_NUMBER", 1);
            if (pageNumber > 1) {
                // Later online pages show the adapter's expanded loading state. The online items
                // are not cleared for page 1 here.
                this.onlineAdapter.setExpanded(true, this.onlineResultList);
            }
        }
        // The host-wide progress is used only when the inline spinner is hidden; the callbacks
        // check the same visibility to decide whether to hide it.
        if (this.progressView.getVisibility() != View.VISIBLE) {
            this.getListener().showProgress();
        }
        // Restaurants already held by the host are shown once in place of the first request, with
        // no network call; the coordinates and page number go unused in that case.
        if (this.getListener().getRestaurants() != null && !this.serviceSearchStarted) {
            this.handleResults(this.getListener().getRestaurants(), 25, type);
            this.serviceSearchStarted = true;
            return;
        }
        if (this.getListener() != null && this.getListener().getNetworkManager() != null) {
            // 25 is the page size; handleResults treats fewer than 25 results as the last page.
            this.getListener().getNetworkManager().addCoordinateRequest(lat, lng, pageNumber, 25, type, new RestaurantLoadCallback(this, type));
        }
    }

    /**
     * Receives the reply to one coordinate request and keeps the list type it was made for, so
     * results and errors reach the right list.
     */
    final class RestaurantLoadCallback implements RequestTask.Callback, Runnable
    {
        private String type;
        private RestaurantMapFragment fragment;

        RestaurantLoadCallback(final RestaurantMapFragment fragment, final String type) {
            this.fragment = fragment;
            this.type = type;
        }

        @Override
        public final void onError(final String message, final int code) {
            // Host progress is hidden only if it was the one shown, matching the check in
            // searchRestaurants. Then the inline spinner is hidden and paging is allowed again.
            if (this.fragment.progressView.getVisibility() != View.VISIBLE) {
                this.fragment.listener.hideProgress();
            }
            this.fragment.progressView.setVisibility(View.GONE);
            this.fragment.pageLoading = false;
            // The error code is passed to the host without a message here.
            this.fragment.listener.handleErrorCode(code);
        }

        @Override
        public final void onRestaurantsLoaded(final ArrayList<Restaurant> list) {
            // Passes 25, the same page size searchRestaurants requested; handleResults clears
            // pageLoading.
            this.fragment.handleResults(list, 25, this.type);
        }

        // Schedules run() again after a delay while the fragment is attached
        @Override
        public final void onTimeout() {
            if (this.fragment.progressView.getVisibility() != View.VISIBLE) {
                this.fragment.listener.hideProgress();
            }
            this.fragment.progressView.setVisibility(View.GONE);
            this.fragment.pageLoading = false;
            if (this.fragment.isAdded()) {
                // The delay comes from an integer resource. The isAdded check matters because
                // getResources throws on a fragment that is not attached.
                this.fragment.handler.postDelayed(this, this.fragment.getResources().getInteger(2131427358));
            }
        }

        @Override
        public final void onResultCode(final String code) {
            this.fragment.pageLoading = false;
            // Only the code "201" leads to a host section change; any other code just allows
            // paging again.
            if (code.equals("201")) {
                this.fragment.listener.showSection(96, true, new Object[0]);
            }
        }

        @Override
        public final void onNetworkError() {
            if (this.fragment.progressView.getVisibility() != View.VISIBLE) {
                this.fragment.listener.hideProgress();
            }
            this.fragment.progressView.setVisibility(View.GONE);
            this.fragment.pageLoading = false;
            this.fragment.listener.showSection(24, false, 2131820846);
        }

        @Override
        public final void onErrorMessage(final String message) {
            if (this.fragment.progressView.getVisibility() != View.VISIBLE) {
                this.fragment.listener.hideProgress();
            }
            this.fragment.progressView.setVisibility(View.GONE);
            this.fragment.pageLoading = false;
            // Same section call as onNetworkError, but it carries the message text from the reply.
            this.fragment.listener.showSection(24, false, message);
        }

        @Override
        public final void onGenericError() {
            if (this.fragment.progressView.getVisibility() != View.VISIBLE) {
                this.fragment.listener.hideProgress();
            }
            this.fragment.progressView.setVisibility(View.GONE);
            this.fragment.pageLoading = false;
            this.fragment.listener.showSection(24, false, 2131820861);
        }

        @Override
        public final void onCancelled() {
            // Cancellation only resets progress and paging state; no message is shown.
            if (this.fragment.progressView.getVisibility() != View.VISIBLE) {
                this.fragment.listener.hideProgress();
            }
            this.fragment.progressView.setVisibility(View.GONE);
            this.fragment.pageLoading = false;
        }

        @Override
        public final void run() {
            // Runs after the timeout delay: shows a message and marks a location request as
            // pending on the host.
            this.fragment.listener.showMessageResource(2131821289);
            this.fragment.listener.setLocationRequestPending(true);
        }
    }

    /**
     * Applies one page of results to the list named by type. Pages for a list the user has
     * switched away from are dropped, and only the completion flag and loading indicators change.
     */
    void handleResults(final ArrayList<Restaurant> list, final int pageSize, final String type) {
        this.pageLoading = false;
        // Example: 25 results leave the flag false, so scrolling to the end asks for the next
        // page; 7 results set it true. The test uses the literal 25, the same value every caller
        // passes as pageSize.
        if (list.size() < 25) {
            this.getArguments().putBoolean("ARG_IS_LIST_LOADING_COMPLETE", true);
        }
        else {
            this.getArguments().putBoolean("ARG_IS_LIST_LOADING_COMPLETE", false);
        }
        final String zeroResultsPage = "page_search_zero_results";
        if (type.equals("0")) {
            // Removes the loading footer that searchRestaurants showed for pages after the first.
            this.restaurantAdapter.setShowFooter(false, this.realResultList);
            // If the user switched to the online list meanwhile, this page is not shown, although
            // the completion flag above has already been updated.
            if (this.realStoreToggle.isChecked()) {
                final SearchRestaurantFilter filter = this.getListener().getSearchFilter();
                if (!list.isEmpty()) {
                    this.realResultList.setVisibility(View.VISIBLE);
                    this.setEmptyState(8, "", 0);
                    Set<String> tripAdvisorIds = new HashSet<>();
                    // The stored list already holds earlier pages, since page 1 started it empty,
                    // so each page's restaurants are appended to it.
                    ArrayList<TripAdvisorRestaurant> restaurants = (ArrayList<TripAdvisorRestaurant>)this.getArguments().getSerializable("ARG_TRIP_ADVISOR_RESTAURANTS");
                    for (final Restaurant restaurant : list) {
                        final TripAdvisorRestaurant tripAdvisorRestaurant = new TripAdvisorRestaurant();
                        tripAdvisorRestaurant.setRestaurant(restaurant);
                        final double latitude = this.latitude;
                        final double longitude = this.longitude;
                        // Coordinates arrive as strings; a value that is not a number makes
                        // parseDouble throw NumberFormatException out of this method.
                        final double restaurantLatitude = Double.parseDouble(restaurant.getLatitude());
                        final double restaurantLongitude = Double.parseDouble(restaurant.getLongitude());
                        final float[] results = new float[3];
                        // results[0] receives the distance in meters; for example 1234.6 is
                        // rounded to 1235 and stored as "1235".
                        Location.distanceBetween(latitude, longitude, restaurantLatitude, restaurantLongitude, results);
                        tripAdvisorRestaurant.setDistance(String.valueOf(Math.round(results[0])));
                        // A TripAdvisor id must parse as an int for the location id; the string
                        // form is kept separately for the details request.
                        final String tripAdvisorId = restaurant.getTripAdvisorId();
                        if (tripAdvisorId != null) {
                            tripAdvisorIds.add(tripAdvisorId);
                            tripAdvisorRestaurant.setLocationId(Integer.parseInt(tripAdvisorId));
                        }
                        restaurants.add(tripAdvisorRestaurant);
                    }
                    this.getArguments().putSerializable("ARG_TRIP_ADVISOR_RESTAURANTS", restaurants);
                    // Marks that results were found, so refresh stops asking for a location.
                    this.getArguments().putBoolean("ARG_FIRST_START", true);
                    int emptyMessage;
                    // With a filter, only the filtered restaurants are shown and only their ids
                    // are sent for details; the message resource for an empty result also changes.
                    if (filter != null && restaurants != null) {
                        restaurants = this.getListener().filterRestaurants(restaurants);
                        tripAdvisorIds = new HashSet<>();
                        for (final TripAdvisorRestaurant filtered : restaurants) {
                            final String tripAdvisorId = filtered.getRestaurant().getTripAdvisorId();
                            if (tripAdvisorId != null) {
                                tripAdvisorIds.add(tripAdvisorId);
                            }
                        }
                        emptyMessage = 2131821082;
                    }
                    else {
                        emptyMessage = 2131821078;
                    }
                    // The stored list is not empty at this point, so this case arises only when
                    // the filter leaves nothing.
                    if (restaurants != null && restaurants.isEmpty()) {
                        this.setEmptyState(0, this.getString(emptyMessage), R.drawable.ic_localizza_gray);
                        if (AnalyticsTracker.getInstance() == null) {
                            AnalyticsTracker.setInstance(new AnalyticsTracker());
                        }
                        final AnalyticsTracker analytics = AnalyticsTracker.getInstance();
                        final Activity activity = this.getActivity();
                        final MainView host = this.getListener();
                        // Analytics separates an empty result caused by the filter from one with
                        // no filter.
                        final String pageType = (filter != null) ? "page_filter_zero_results" : zeroResultsPage;
                        final ArrayList<String> pageTypes = new ArrayList<>();
                        pageTypes.add(pageType);
                        analytics.trackMerchant(activity, host, pageTypes, "Nessun locale trovato vicino a te", null, null, null, "lista locali_nessun risultato", "cerca locali", "courtesy", null, null, null, (filter != null) ? "[\u201dpagamenti consentiti\u201d,\u201dtipologia\u201d]" : null, (filter != null) ? this.filterSummary() : null, null);
                    }
                    else {
                        this.setEmptyState(8, "", 0);
                        // Sends the list of shown restaurants to analytics; see trackSearchResults
                        // for the string format.
                        this.trackSearchResults(filter, restaurants);
                    }
                    final app.RestaurantAdapter restaurantAdapter = this.restaurantAdapter;
                    // The adapter shows the filtered or full list, while the arguments keep the
                    // full one for later filtering and merging.
                    restaurantAdapter.items = restaurants;
                    restaurantAdapter.notifyDataSetChanged();
                    // The ids are in a HashSet, so a TripAdvisor id shared by two restaurants is
                    // requested once.
                    this.fetchTripAdvisorDetails(tripAdvisorIds);
                }
                else {
                    // No results on this page: host progress is hidden, and the empty state
                    // appears only if nothing from earlier pages is on screen.
                    this.getListener().hideProgress();
                    if (this.realResultList.getAdapter().getItemCount() == 0) {
                        this.realResultList.setVisibility(View.GONE);
                        this.setEmptyState(0, this.getString(2131821078), R.drawable.ic_localizza_gray);
                    }
                    if (AnalyticsTracker.getInstance() == null) {
                        AnalyticsTracker.setInstance(new AnalyticsTracker());
                    }
                    final AnalyticsTracker analytics = AnalyticsTracker.getInstance();
                    final Activity activity = this.getActivity();
                    final MainView host = this.getListener();
                    final String pageType = (filter != null) ? "page_filter_zero_results" : zeroResultsPage;
                    final ArrayList<String> pageTypes = new ArrayList<>();
                    pageTypes.add(pageType);
                    analytics.trackMerchant(activity, host, pageTypes, "Nessun locale trovato vicino a te", null, null, null, "lista locali_nessun risultato", "cerca locali", "courtesy", null, null, null, (filter != null) ? "[\u201dpagamenti consentiti\u201d,\u201dtipologia\u201d]" : null, (filter != null) ? this.filterSummary() : null, null);
                }
                // The inline spinner is hidden for both outcomes; for a page with results, host
                // progress is left to the details request started just above.
                this.progressView.setVisibility(View.GONE);
                return;
            }
        }
        else if (type.equals("1")) {
            // Collapses the online adapter's loading state that searchRestaurants shows for later
            // pages.
            this.onlineAdapter.setExpanded(false, this.onlineResultList);
            if (this.onlineStoreToggle.isChecked()) {
                if (!list.isEmpty()) {
                    // Online results are appended to the adapter's items; they are never stored in
                    // the arguments.
                    this.onlineAdapter.items.addAll(list);
                    this.onlineAdapter.notifyDataSetChanged();
                    final StringBuilder sb = new StringBuilder();
                    final StringBuilder sb2 = new StringBuilder();
                    sb.append("[");
                    sb2.append("[");
                    // Builds bracketed, comma-separated lists of names and ids. Example: A with id
                    // 5 then B with id 7 give "[A,B]" and "[5,7]"; if the first has no id and the
                    // second has 7, the id string is "[,7]".
                    for (int j = 0; j < list.size(); ++j) {
                        final Restaurant restaurant = list.get(j);
                        if (j == 0) {
                            sb.append(restaurant.getName());
                            if (restaurant.getTripAdvisorId() != null) {
                                sb2.append(restaurant.getTripAdvisorId());
                            }
                        }
                        else {
                            sb.append(",");
                            sb.append(restaurant.getName());
                            if (restaurant.getTripAdvisorId() != null) {
                                sb2.append(",");
                                sb2.append(restaurant.getTripAdvisorId());
                            }
                        }
                    }
                    sb2.append("]");
                    sb.append("]");
                    if (AnalyticsTracker.getInstance() == null) {
                        AnalyticsTracker.setInstance(new AnalyticsTracker());
                    }
                    final AnalyticsTracker analytics = AnalyticsTracker.getInstance();
                    final Activity activity = this.getActivity();
                    final MainView host = this.getListener();
                    final ArrayList<String> pageTypes = new ArrayList<>();
                    pageTypes.add("page_search");
                    analytics.trackMerchant(activity, host, pageTypes, "Cerca locali - Online", null, null, null, "lista locali online", "cerca locali", "element list", sb2.toString(), sb.toString(), "online", null, null, null);
                }
                else {
                    // The empty state appears only when no online items from earlier pages remain.
                    if (this.onlineAdapter.getItemCount() == 0) {
                        this.onlineResultList.setVisibility(View.GONE);
                        this.setEmptyState(0, this.getString(2131821078), R.drawable.ic_localizza_gray);
                    }
                    if (AnalyticsTracker.getInstance() == null) {
                        AnalyticsTracker.setInstance(new AnalyticsTracker());
                    }
                    final AnalyticsTracker analytics = AnalyticsTracker.getInstance();
                    final Activity activity = this.getActivity();
                    final MainView host = this.getListener();
                    final ArrayList<String> pageTypes = new ArrayList<>();
                    pageTypes.add("page_search_zero_results");
                    analytics.trackMerchant(activity, host, pageTypes, "Nessun locale trovato vicino a te", null, null, null, "lista locali_nessun risultato", "cerca locali", "courtesy", null, null, null, null, null, null);
                }
                // Both spinners are hidden here for either outcome, unlike the physical branch,
                // which leaves host progress to the details request.
                this.getListener().hideProgress();
                this.progressView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the physical-store analytics event with bracketed lists of names and member codes.
     * Example: two restaurants named A and B with codes 1 and 2 give "[A,B]" and "[1,2]".
     */
    private void trackSearchResults(final SearchRestaurantFilter searchRestaurantFilter, final ArrayList<TripAdvisorRestaurant> list) {
        final StringBuilder sb = new StringBuilder();
        final StringBuilder sb2 = new StringBuilder();
        sb.append("[");
        sb2.append("[");
        // For a null list both strings stay as a lone "[", because the closing brackets are added
        // only inside this block.
        if (list != null) {
            for (int i = 0; i < list.size(); ++i) {
                final TripAdvisorRestaurant tripAdvisorRestaurant = list.get(i);
                if (i == 0) {
                    sb.append(tripAdvisorRestaurant.getName());
                    // The id list here holds member codes, while the online event in handleResults
                    // uses TripAdvisor ids.
                    sb2.append(tripAdvisorRestaurant.getRestaurant().getMemberCode());
                }
                else {
                    sb.append(",");
                    sb.append(tripAdvisorRestaurant.getName());
                    sb2.append(",");
                    sb2.append(tripAdvisorRestaurant.getRestaurant().getMemberCode());
                }
            }
            sb2.append("]");
            sb.append("]");
        }
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        final AnalyticsTracker analytics = AnalyticsTracker.getInstance();
        final Activity activity = this.getActivity();
        final MainView host = this.getListener();
        String pageType;
        // The page type tells a filtered result apart from a plain search.
        if (searchRestaurantFilter != null) {
            pageType = "page_filter";
        }
        else {
            pageType = "page_search";
        }
        final ArrayList<String> pageTypes = new ArrayList<>();
        pageTypes.add(pageType);
        analytics.trackMerchant(activity, host, pageTypes, "Cerca locali", null, null, null, "lista locali", "cerca locali", "element list", sb2.toString(), sb.toString(), "fisico", (searchRestaurantFilter != null) ? "[\u201dtipologia\u201d,\u201dpagamenti consentiti\u201d]" : null, (searchRestaurantFilter != null) ? this.filterSummary() : null, null);
    }

    private void fetchTripAdvisorDetails(final Set<String> tripAdvisorIds) {
        // Host progress covers the details request; every listener path below hides it except
        // onError, which only forwards the code.
        this.getListener().showProgress();
        final TaskExecutor apiClient = this.getListener().getNetworkManager();
        final TripAdvisorDetailsTask.Listener detailsListener = new TripAdvisorDetailsTask.Listener() {
            @Override
            public final void onDetails(final TripAdvisorMultiGetResponse tripAdvisorMultiGetResponse) {
                RestaurantMapFragment.this.listener.hideProgress();
                final ArrayList serializable = (ArrayList)RestaurantMapFragment.this.getArguments().getSerializable("ARG_TRIP_ADVISOR_RESTAURANTS");
                // The filtered view is computed before the merge loop, while the loop updates the
                // stored full list.
                final ArrayList list = (RestaurantMapFragment.this.listener.getSearchFilter() != null && serializable != null) ? RestaurantMapFragment.this.listener.filterRestaurants(serializable) : serializable;
                if (serializable != null) {
                    // Each response is matched against every stored restaurant by location id.
                    // Restaurants without an id are skipped, and a response that matches none
                    // changes nothing.
                    for (final TripAdvisorLocationResponse tripAdvisorLocationResponse : tripAdvisorMultiGetResponse.getAdvisorLocationResponses()) {
                        final Iterator<TripAdvisorRestaurant> iterator = (Iterator<TripAdvisorRestaurant>)serializable.iterator();
                        while (iterator.hasNext()) {
                            final TripAdvisorRestaurant restaurant = iterator.next();
                            if (restaurant.getLocationId() != null) {
                                if (restaurant.getLocationId().equals(tripAdvisorLocationResponse.getLocationId())) {
                                    // Category, name, review count and rating from TripAdvisor
                                    // replace the stored values of each matching restaurant.
                                    restaurant.setCategory(tripAdvisorLocationResponse.getCategory().getLocalizedName());
                                    restaurant.setName(tripAdvisorLocationResponse.getName());
                                    restaurant.setNumReviews(tripAdvisorLocationResponse.getNumReviews());
                                    restaurant.setRating(tripAdvisorLocationResponse.getRating());
                                }
                            }
                        }
                    }
                }
                // The merged list is written back, so refresh and later filtering work on the
                // updated entries.
                RestaurantMapFragment.this.getArguments().putSerializable("ARG_TRIP_ADVISOR_RESTAURANTS", serializable);
                final app.RestaurantAdapter restaurantAdapter = RestaurantMapFragment.this.restaurantAdapter;
                // The adapter gets the filtered list, or the full one when no filter is set.
                restaurantAdapter.items = list;
                restaurantAdapter.notifyDataSetChanged();
            }

            @Override
            public final void onError(final String message, final int code) {
                RestaurantMapFragment.this.listener.handleErrorCode(code);
            }

            @Override
            public final void onGenericError() {
                RestaurantMapFragment.this.listener.hideProgress();
            }

            @Override
            public final void onTimeout() {
                RestaurantMapFragment.this.listener.hideProgress();
            }

            @Override
            public final void onNoConnection() {
                RestaurantMapFragment.this.listener.hideProgress();
            }
        };
        // The task runs on the network manager's request executor with the ids collected in
        // handleResults.
        apiClient.requestExecutor.execute(new TripAdvisorDetailsTask(tripAdvisorIds, detailsListener));
    }

    public final boolean showsToolbar() {
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.shouldRequestOnResume) {
            this.shouldRequestOnResume = false;
            // Only a null location is acted on, through the LocationReadyCallback default: the
            // no-location message and icon are shown and the spinner is hidden.
            this.getListener().checkLocationEnabled(new LocationReadyCallback() {
                @Override
                public final void onLocationUnavailable() {
                    RestaurantMapFragment.this.setEmptyState(0, RestaurantMapFragment.this.getString(2131820847), R.drawable.posizione_gray);
                    RestaurantMapFragment.this.progressView.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public final void onStop() {
        // Outstanding requests are cancelled when the fragment stops, and pageLoading is reset so
        // paging works again when the fragment returns.
        this.getListener().getNetworkManager().cancelAll();
        this.pageLoading = false;
        super.onStop();
    }

    public final boolean showsBottomBar() {
        return true;
    }

    public final boolean isRootPage() {
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    public final String getPageName() {
        return this.getResources().getString(2131821235);
    }

    @Override
    public final int getScreenId() {
        return 39;
    }

    /**
     * Adapts MainActivity.LocationCallback so implementers handle only the missing-location case;
     * the default onLocation does nothing with a non-null location.
     */
    public interface LocationReadyCallback extends MainActivity.LocationCallback
    {
        void onLocationUnavailable();

        @Override
        default void onLocation(final Location location) {
            if (location == null) {
                this.onLocationUnavailable();
            }
        }
    }

    /**
     * The search point is known (the device's location, or the fallback position): the list is
     * searched around it.
     */
    public final void onPositionAvailable(final Double latitude, final Double longitude, final String type) {
        // Stored so later pages, the store toggles and the distances in handleResults use the same
        // point; type picks the list as in searchRestaurants.
        this.latitude = latitude;
        this.longitude = longitude;
        this.searchRestaurants(latitude, longitude, type);
    }

    public final boolean hasBackButton() {
        return false;
    }

    @Override
    public final void requestLocationUpdate() {
        final MainView host = this.getListener();
        // A new callback is made on each call, but it does the same as locationCallback: after the
        // permission check, a LocationFallbackHandler is posted.
        final PermissionCallback listener = new PermissionCallback() {
            @Override
            public final void onPermissionChecked() {
                RestaurantMapFragment.this.listener.postTask(new app.LocationFallbackHandler(RestaurantMapFragment.this));
            }
        };
        host.requestLocation(listener);
    }

    final void setEmptyState(final int visibility, final String text, final int backgroundResource) {
        // 8 is View.GONE. When hiding, the text and icon are left as they were, so callers may
        // pass an empty string and 0.
        if (visibility != 8) {
            this.emptyText.setText(text);
            this.emptyIcon.setBackgroundResource(backgroundResource);
        }
        this.emptyText.setVisibility(visibility);
        this.emptyIcon.setVisibility(visibility);
    }

    /**
     * Builds the filter description for analytics: food choices joined by & and then the payment
     * choice after a comma. Example: food and gluten free with contactless gives "[food&gluten
     * free,contactless]"; a filter with no choices gives "[]", and no filter gives an empty
     * string.
     */
    String filterSummary() {
        final SearchRestaurantFilter filter = this.getListener().getSearchFilter();
        final StringBuilder sb = new StringBuilder();
        if (filter != null) {
            sb.append("[");
            String paymentType;
            // Payment options are checked in order, so isFilterByAll wins over contactless, and
            // contactless wins over code.
            if (filter.isFilterByAll()) {
                paymentType = "tutti";
            }
            else if (filter.isFilterByContactLess()) {
                paymentType = "contactless";
            }
            else if (filter.isFilterByCode()) {
                paymentType = "codice";
            }
            else {
                paymentType = null;
            }
            String foodType = null;
            // Food choices always appear in the order food, gluten free, vegetariano, whatever
            // order the flags were set in.
            if (filter.isFilterByFood()) {
                if (filter.isFilterByVegan()) {
                    if (filter.isFilterByCeli()) {
                        foodType = "food&gluten free&vegetariano";
                    }
                    else {
                        foodType = "food&vegetariano";
                    }
                }
                else {
                    foodType = filter.isFilterByCeli() ? "food&gluten free" : "food";
                }
            }
            else if (filter.isFilterByVegan()) {
                if (filter.isFilterByCeli()) {
                    foodType = "gluten free&vegetariano";
                }
                else {
                    foodType = "vegetariano";
                }
            }
            else if (filter.isFilterByCeli()) {
                foodType = "gluten free";
            }
            if (foodType != null) {
                if (paymentType != null) {
                    sb.append(foodType);
                    sb.append(",");
                    sb.append(paymentType);
                }
                else {
                    sb.append(foodType);
                }
            }
            else if (paymentType != null) {
                sb.append(paymentType);
            }
            sb.append("]");
        }
        return sb.toString();
    }

    // Whether the layout manager reports the last adapter position
    static boolean isAtListEnd(final androidx.recyclerview.widget.RecyclerView recyclerView) {
        // An empty adapter is never at the end, so an empty list cannot trigger paging.
        final int itemCount = recyclerView.getAdapter().getItemCount();
        if (itemCount != 0) {
            // The cast requires a LinearLayoutManager. Example: with 10 items and position 9
            // visible the result is true; -1, meaning nothing is visible, gives false.
            final int lastPosition = ((androidx.recyclerview.widget.LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            if (lastPosition != -1 && lastPosition == recyclerView.getAdapter().getItemCount() - 1) {
                return true;
            }
        }
        return false;
    }
}
