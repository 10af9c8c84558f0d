/*
 * Shows either address results or restaurant results, chosen once in onViewCreated by the
 * ARG_POSITION argument. Position 0 sets up an address list plus a history list of recent
 * addresses from the favorites store. Any other position sets up a restaurant list that asks the
 * listener for more when scrolled to its end. showAddresses and showRestaurants later replace
 * adapter items and toggle visibility. Each works only in the mode that created its adapter;
 * otherwise its adapter field is still null. The latitude and longitude fields feed the distance
 * in toTripAdvisorRestaurant.
 */
package o;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdebex.model.address.Address;
import com.ixdebex.model.restaurant.Restaurant;
import com.ixdebex.model.tripadvisor.RatingScore;
import com.ixdebex.model.tripadvisor.TripAdvisorRestaurant;

import java.util.ArrayList;
import java.util.List;

public final class ResultsFragment extends BaseFragment {
    private TextView noElementsView;
    private RestaurantSearchAdapter restaurantAdapter;
    /**
     * Package-visible and null until assigned; toTripAdvisorRestaurant unboxes them, so they must
     * be set before it runs.
     */
    Double latitude;
    Double longitude;
    private RecyclerView historyList;
    private AddressAdapter historyAdapter;
    /**
     * Only created when ARG_POSITION is 0; holds the address results shown in resultsList.
     */
    private DeviceInfo addressAdapter;
    RecyclerView resultsList;

    public ResultsFragment() {
        new ArrayList();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558540, container, false);
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The store and username are captured once here and reused by the address click listener
        // below.
        final app.AppDatabase addressStore = getListener().getFavoritesStore();
        final String username = SessionPrefs.getUsername(getActivity());
        getListener().postTask(new LocationUpdateHandler(this));
        this.noElementsView = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.results_no_elements);
        this.resultsList = (RecyclerView) view.findViewById(com.ixdebex.mobiletr.R.id.results_list);
        ListDividerDecoration decoration = new ListDividerDecoration(getActivity());
        // If the drawable cannot be loaded, the exception is swallowed and the decoration is still
        // added, just without this divider assigned.
        try {
            Drawable drawable = getActivity().getResources().getDrawable(com.ixdebex.mobiletr.R.drawable.shape_divider_silver);
            if (drawable == null) {
                throw new IllegalArgumentException("Drawable cannot be null.");
            }
            decoration.divider = drawable;
        } catch (Exception e) {
        }
        // attaches the divider decoration to the results list
        this.resultsList.addItemDecoration(decoration);
        this.historyList = (RecyclerView) view.findViewById(com.ixdebex.mobiletr.R.id.results_history);
        final ResultsFragment fragment = this;
        // Returning false lets the touch continue to the list, so scrolling still works while the
        // keyboard is hidden.
        this.resultsList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                KeyboardHelper.hide(fragment.getActivity());
                return false;
            }
        });
        // Position 0 selects address mode and returns early; any other value falls through to
        // restaurant mode.
        if (getArguments().getInt("ARG_POSITION") == 0) {
            this.addressAdapter = new DeviceInfo(new AddressAdapter.OnAddressClickListener() {
                @Override
                public final void onAddressClick(Address address) {
                    KeyboardHelper.hide(fragment.getActivity());
                    app.AppDatabase messages = addressStore;
                    String s = username;
                    // Locking on the store instance serializes this write with other code that
                    // synchronizes on the same object.
                    synchronized (messages) {
                        SQLiteDatabase writableDatabase = messages.dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("username", s);
                        values.put("latitude", address.getLatitude());
                        values.put("longitude", address.getLongitude());
                        values.put("formattedAddress", address.getFormattedAddress());
                        try {
                            // With REPLACE conflict handling, a row that clashes with the table's
                            // unique constraints is replaced rather than added again. Any
                            // SQLException is rethrown unchecked, so the click then fails before
                            // the address is set or searched.
                            writableDatabase.replaceOrThrow("recentAddresses", null, values);
                        } catch (SQLException e1) {
                            throw new RuntimeException("Cannot create row.", e1);
                        }
                    }
                    // The address is recorded first, then handed to the listener, which starts the
                    // search with it.
                    ResultsFragment.this.listener.setAddress(address);
                    ResultsFragment.this.listener.search();
                }
            });
            // Picking a history entry only sets the address and searches; unlike the result list
            // above, it writes nothing to recentAddresses.
            this.historyAdapter = new AddressAdapter(new AddressAdapter.OnAddressClickListener() {
                @Override
                public final void onAddressClick(Address address) {
                    KeyboardHelper.hide(fragment.getActivity());
                    fragment.listener.setAddress(address);
                    fragment.listener.search();
                }
            });
            this.historyList.setAdapter(this.historyAdapter);
            this.resultsList.setAdapter(this.addressAdapter);
            List<Address> recentAddresses = addressStore.getRecentAddresses(username);
            AddressAdapter adapter = this.historyAdapter;
            adapter.items = recentAddresses;
            // notifies the adapter's observers that the data changed
            adapter.notifyDataSetChanged();
            // In address mode, history (VISIBLE, 0) is shown first and results stay GONE (8) until
            // showAddresses gets a non-empty list.
            this.resultsList.setVisibility(8);
            this.historyList.setVisibility(0);
            return;
        }
        this.restaurantAdapter = new RestaurantSearchAdapter(new RestaurantClickHandler(this));
        this.resultsList.setAdapter(this.restaurantAdapter);
        // The scroll check needs a LinearLayoutManager on the list, or the cast fails.
        RecyclerView.OnScrollListener scrollListener = new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView view, int dx, int dy) {
                RecyclerView list = fragment.resultsList;
                boolean atEnd = false;
                int lastPosition;
                // true when the last item of a non-empty list is shown
                if (list.getAdapter().getItemCount() != 0 && (lastPosition = ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition()) != -1 && lastPosition == list.getAdapter().getItemCount() - 1) {
                    atEnd = true;
                }
                // This runs on every onScrolled call while the last item is visible, so loadMore
                // can be called more than once for the same end of list.
                if (atEnd) {
                    fragment.listener.loadMore();
                }
            }
        };
        RecyclerView resultsList = this.resultsList;
        // registers the listener in the list's scroll listeners
        resultsList.addOnScrollListener(scrollListener);
    }

    public final void showAddresses(List<Address> list) {
        // An empty list re-reads recent addresses from the store and shows history instead of an
        // empty result list.
        if (list.size() == 0) {
            List<Address> recentAddresses = getListener().getFavoritesStore().getRecentAddresses(SessionPrefs.getUsername(getActivity()));
            AddressAdapter adapter = this.historyAdapter;
            adapter.items = recentAddresses;
            adapter.notifyDataSetChanged();
            this.resultsList.setVisibility(8);
            this.historyList.setVisibility(0);
            return;
        }
        this.historyList.setVisibility(8);
        this.resultsList.setVisibility(0);
        DeviceInfo adapter = this.addressAdapter;
        adapter.items = list;
        adapter.notifyDataSetChanged();
    }

    public final void showRestaurants(List<Restaurant> list) {
        // An empty input shows the no-elements text and hides the list without touching the
        // adapter.
        if (list.size() == 0) {
            this.noElementsView.setVisibility(0);
            this.resultsList.setVisibility(8);
            return;
        }
        this.noElementsView.setVisibility(8);
        this.resultsList.setVisibility(0);
        // With a search filter, each Restaurant is wrapped in a TripAdvisorRestaurant for
        // filterRestaurants and the survivors are unwrapped again. Example: 5 restaurants in, 2
        // kept by the filter, 2 set on the adapter.
        if (getListener().getSearchFilter() != null) {
            ArrayList<TripAdvisorRestaurant> arrayList = new ArrayList<>();
            List<Restaurant> arrayList2 = new ArrayList<>();
            for (Restaurant restaurant : list) {
                TripAdvisorRestaurant tripAdvisorRestaurant = new TripAdvisorRestaurant();
                tripAdvisorRestaurant.setRestaurant(restaurant);
                arrayList.add(tripAdvisorRestaurant);
            }
            for (TripAdvisorRestaurant restaurant : getListener().filterRestaurants(arrayList)) {
                arrayList2.add(restaurant.getRestaurant());
            }
            RestaurantSearchAdapter adapter = this.restaurantAdapter;
            adapter.items = arrayList2;
            adapter.notifyDataSetChanged();
            // If the filter keeps none, the no-elements text is shown while resultsList stays
            // visible with an empty adapter.
            if (arrayList2.size() == 0) {
                this.noElementsView.setVisibility(0);
                return;
            }
            return;
        }
        RestaurantSearchAdapter adapter = this.restaurantAdapter;
        adapter.items = list;
        adapter.notifyDataSetChanged();
    }

    /**
     * Location.distanceBetween writes the distance in meters to the first element of the array,
     * which is rounded and stored as text. Example: 1234.6 m becomes "1235". Restaurant
     * coordinates are parsed from strings, so non-numeric values throw NumberFormatException. The
     * other TripAdvisor fields are left null with an empty RatingScore.
     */
    static TripAdvisorRestaurant toTripAdvisorRestaurant(ResultsFragment fragment, Restaurant restaurant) {
        double doubleValue = fragment.latitude.doubleValue();
        double doubleValue2 = fragment.longitude.doubleValue();
        double parseDouble = Double.parseDouble(restaurant.getLatitude());
        double parseDouble2 = Double.parseDouble(restaurant.getLongitude());
        float[] fArr = new float[3];
        Location.distanceBetween(doubleValue, doubleValue2, parseDouble, parseDouble2, fArr);
        int round = Math.round(fArr[0]);
        TripAdvisorRestaurant tripAdvisorRestaurant = new TripAdvisorRestaurant(restaurant, new RatingScore(), null, null, null, null, null, null);
        tripAdvisorRestaurant.setDistance(String.valueOf(round));
        return tripAdvisorRestaurant;
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final int getScreenId() {
        return 40;
    }

    /**
     * This screen opts out of the bottom bar, menu, back button and toolbar by returning false
     * from each of these flags.
     */
    @Override
    public final boolean showsBottomBar() {
        return false;
    }

    /**
     * Refresh requests are ignored; content changes only through showAddresses and
     * showRestaurants.
     */
    @Override
    public final void onRefresh() {
    }

    @Override
    public final boolean showsMenu() {
        return false;
    }

    @Override
    public final boolean showsBackButton() {
        return false;
    }

    @Override
    public final boolean showsToolbar() {
        return false;
    }
}
