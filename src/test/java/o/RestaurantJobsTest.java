package o;

import static o.LoggedInHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdebex.mobiletr.activity.MainActivity;
import com.ixdebex.model.address.Address;
import com.ixdebex.model.restaurant.Restaurant;
import com.ixdebex.model.restaurant.SearchRestaurantFilter;
import com.ixdebex.model.tripadvisor.TripAdvisorRestaurant;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.AppDatabase;
import standin.api.ApiServer;

/**
 * The restaurant jobs as the user does them in MainActivity, against the API stand-in: the list
 * near the user or near an address (39), the search by name (36 and its pages, 40), the favourites
 * (12) and their removal (6), and the host's restaurant filter.
 */
@RunWith(RobolectricTestRunner.class)
public class RestaurantJobsTest {

    /**
     * Set again by loggedIn before each test; the controller is kept so that stopSearches tears
     * down this same activity.
     */
    private MainActivity activity;
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Starts once for the class, before any test logs in.
        ApiServer.start();
    }

    @Before
    public void loggedIn() throws Exception {
        // The user logs in; the restaurant screens are reached from the screen that follows (62).
        controller = LoggedInHost.loggedInOnScreen();
        activity = controller.get();
    }

    /** The push SDK the app's start engages is a process singleton: forgotten for the next test class. */
    @AfterClass
    public static void forgetPushSdk() throws Exception {
        LoggedInHost.forgetPushSdk();
    }

    @After
    public void stopSearches() throws InterruptedException {
        // The executors are drained before the activity is torn down, so work this test started is
        // handled before its activity goes away.
        LoggedInHost.drainExecutors();
        // The app closes: its activity stops, as the SDKs that count started activities expect.
        controller.pause().stop().destroy();
    }

    /** Lays a view out as on a phone's screen, so its lists and pages show their rows. */
    private static void layOut(View view) {
        // Exact 480 by 800 specs, then a layout at the same size; RecyclerView creates its child
        // views only during layout, and getChildAt(0) below relies on that.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private <T> T current(Class<T> type) {
        // The current screen is the fragment tagged TAG_CURRENT_FRAGMENT. The cast throws
        // ClassCastException when another screen is showing and returns null when none is.
        return type.cast(activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_FRAGMENT"));
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            // Lists hold either TripAdvisorRestaurant wrappers or bare Restaurant objects, and
            // each is reduced to its restaurant's name; any other type fails the cast.
            Restaurant restaurant = item instanceof TripAdvisorRestaurant ? ((TripAdvisorRestaurant) item).getRestaurant() : (Restaurant) item;
            names.add(restaurant.getName());
        }
        return names;
    }

    private RestaurantMapFragment openList() throws InterruptedException {
        // Runs the main looper so the section's fragment is in place, then returns the list only
        // once its adapter holds rows.
        activity.showSection(39, true);
        ShadowLooper.idleMainLooper();
        RestaurantMapFragment list = current(RestaurantMapFragment.class);
        idleUntil(() -> !list.restaurantAdapter.items.isEmpty());
        return list;
    }

    @Test
    public void listShowsTheRestaurantsNearTheUserNearestFirst() throws Exception {
        RestaurantMapFragment list = openList();
        // No device position here: the list searches around the app's own fallback position,
        // and only physical shops within its radius come back.
        assertEquals(Arrays.asList("Osteria dei Pini", "Pizzeria Il Faro"), names(list.restaurantAdapter.items));
        // The adapter holds the name as Osteria dei Pini, but the row shows Osteria Dei Pini, so
        // the row's text is checked apart from the items.
        RecyclerView rows = list.realResultList;
        layOut(rows);
        TextView name = rows.getChildAt(0).findViewById(com.ixdebex.mobiletr.R.id.search_item_location_name);
        assertEquals("Osteria Dei Pini", name.getText().toString());
    }

    @Test
    public void addressChosenInTheSearchIsRememberedAndTheListSearchesAroundIt() throws Exception {
        RestaurantMapFragment list = openList();
        // Tapping the search box opens the search screen; page 0 of its pager is the address page,
        // and the wait is for that page's results fragment and its view.
        list.getView().findViewById(com.ixdebex.mobiletr.R.id.searchRestaurantSearchContainer).performClick();
        ShadowLooper.idleMainLooper();
        RestaurantSearchFragment search = current(RestaurantSearchFragment.class);
        layOut(search.getView());
        RestaurantSearchFragment.getPager(search).setCurrentItem(0);
        idleUntil(() -> RestaurantSearchFragment.getAdapter(search).addressListener != null
                && RestaurantSearchFragment.getAdapter(search).addressListener.getView() != null);
        ResultsFragment addresses = RestaurantSearchFragment.getAdapter(search).addressListener;
        // The address lookup's answer (the geocoding service) as the search screen hands it on.
        Address porto = new Address();
        porto.setFormattedAddress("Via del Molo 1, Genova");
        porto.setLatitude(44.4050);
        porto.setLongitude(8.9225);
        // The single address is listed, and a tap on its row goes back to the list, which then
        // searches around that address.
        addresses.showAddresses(new ArrayList<>(Arrays.asList(porto)));
        RecyclerView results = addresses.resultsList;
        layOut(results);
        results.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        RestaurantMapFragment shown = current(RestaurantMapFragment.class);
        // The wait is for Trattoria del Porto to appear, because rows from the search near the
        // fallback position can still be there; the list must then be exactly these two, in this
        // order.
        idleUntil(() -> names(shown.restaurantAdapter.items).contains("Trattoria del Porto"));
        assertEquals(Arrays.asList("Trattoria del Porto", "Bar Centrale"), names(shown.restaurantAdapter.items));
        assertEquals("Via del Molo 1, Genova", shown.addressEditText.getText().toString());
        // The address is consumed by the search, and kept among the user's recent addresses.
        assertNull(activity.getAddress());
        // Exactly one recent address is stored for mario.rossi: the one chosen here.
        List<Address> recent = AppDatabase.getInstance(activity).getRecentAddresses("mario.rossi");
        assertEquals(1, recent.size());
        assertEquals("Via del Molo 1, Genova", recent.get(0).getFormattedAddress());
    }

    @Test
    public void searchByNameListsTheRestaurantsWhoseNameMatchesAndOpensOneWithItsRating() throws Exception {
        // Page 1 of the search pager holds the by-name results. setQuery with false only changes
        // the text, so the results come from the screen reacting to what is typed.
        activity.showSection(36, true);
        ShadowLooper.idleMainLooper();
        RestaurantSearchFragment search = current(RestaurantSearchFragment.class);
        layOut(search.getView());
        RestaurantSearchFragment.getPager(search).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        search.searchView.setQuery("trattoria", false);
        ResultsFragment byName = RestaurantSearchFragment.getAdapter(search).restaurantListener;
        idleUntil(() -> byName.resultsList.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("Trattoria del Porto"), names(((BaseListAdapter) byName.resultsList.getAdapter()).items));
        // A tap asks TripAdvisor for it; its details (38) open with the rating and the user's distance.
        layOut(byName.resultsList);
        byName.resultsList.getChildAt(0).performClick();
        // The details screen is app.RestaurantMapFragment, a different class from the list's
        // RestaurantMapFragment in this package; the test waits for it and its view, then for the
        // category text to be filled.
        idleUntil(() -> current(Object.class) instanceof app.RestaurantMapFragment && current(BaseFragment.class).getView() != null);
        View details = current(app.RestaurantMapFragment.class).getView();
        idleUntil(() -> ((TextView) details.findViewById(com.ixdebex.mobiletr.R.id.location_category_restaurant)).getText().length() > 0);
        assertEquals("Ristorante", ((TextView) details.findViewById(com.ixdebex.mobiletr.R.id.location_category_restaurant)).getText().toString());
        // The rating total shows as 3.
        assertEquals("3", ((TextView) details.findViewById(com.ixdebex.mobiletr.R.id.four_stars_total)).getText().toString());
        // No device position: the distance is from the app's fallback point, far from Genova.
        assertTrue(((TextView) details.findViewById(com.ixdebex.mobiletr.R.id.search_item_distance_text)).getText().toString().endsWith(" Km"));
    }

    @Test
    public void nameSearchHidesItsPageWhenNothingMatchesAndClearsTheListUnderThreeLetters() throws Exception {
        activity.showSection(36, true);
        ShadowLooper.idleMainLooper();
        RestaurantSearchFragment search = current(RestaurantSearchFragment.class);
        layOut(search.getView());
        // Passing false jumps straight to page 1 with no smooth scroll.
        RestaurantSearchFragment.getPager(search).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // sushi matches nothing, so the pager is hidden; trattoria then brings back one row, and
        // the pager shows again.
        search.searchView.setQuery("sushi", false);
        idleUntil(() -> RestaurantSearchFragment.getPager(search).getVisibility() == View.GONE);
        search.searchView.setQuery("trattoria", false);
        ResultsFragment byName = RestaurantSearchFragment.getAdapter(search).restaurantListener;
        idleUntil(() -> byName.resultsList.getAdapter().getItemCount() == 1 && RestaurantSearchFragment.getPager(search).getVisibility() == View.VISIBLE);
        // A short drag on the last page (reached at once above: no frame is drawn here to run a
        // smooth scroll) keeps the query and its paging.
        androidx.viewpager.widget.ViewPager pager = RestaurantSearchFragment.getPager(search);
        // Laid out again so the pager has its size before the touches arrive.
        layOut(search.getView());
        long down = android.os.SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 260}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
            // Each event time is down plus 300 minus x, so x values 300, 260, 200 and 200 give
            // times 0, 40, 100 and 100 ms after down: a 100-pixel drag to the left at y 400.
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 300 - step[1], step[0], step[1], 400, 0));
        }
        ShadowLooper.idleMainLooper();
        // Two letters: the list goes at once, with no request.
        search.searchView.setQuery("tr", false);
        // Under three letters the results are hidden at once, and lastQuery still holds trattoria,
        // the last query searched.
        assertEquals(View.GONE, byName.resultsList.getVisibility());
        assertEquals("trattoria", search.lastQuery);
    }

    @Test
    public void favouriteIsListedAndRemovedAfterConfirming() throws Exception {
        // The favourite is written for mario.rossi in upper case, and the list row shows it as Bar
        // Centrale.
        ContentValues row = new ContentValues();
        row.put("username", "mario.rossi");
        row.put("name", "BAR CENTRALE");
        row.put("latitude", "44.4072");
        row.put("longitude", "8.9340");
        row.put("address", "PIAZZA GRANDE 1");
        row.put("phonenumber", "+39010555002");
        row.put("city", "GENOVA");
        row.put("postalcode", "16123");
        row.put("province", "GE");
        row.put("remotepaymentenabled", "1");
        row.put("nfcpaymentenabled", "0");
        AppDatabase.getInstance(activity).dbHelper.getWritableDatabase().insertOrThrow("favorites", null, row);

        activity.showSection(12, true);
        ShadowLooper.idleMainLooper();
        FavoritesFragment favourites = current(FavoritesFragment.class);
        ListView rows = favourites.getView().findViewById(com.ixdebex.mobiletr.R.id.favorites_list);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // The row view is taken straight from the adapter rather than from laid-out children.
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("Bar Centrale", ((TextView) first.findViewById(com.ixdebex.mobiletr.R.id.name_restaurant_favorites)).getText().toString());

        // A long press opens the dialog tagged TAG_CURRENT_DIALOG_FRAGMENT. Its message is
        // compared ignoring case and counts as empty when the dialog has no message view.
        first.findViewById(com.ixdebex.mobiletr.R.id.name_restaurant_favorites).performLongClick();
        ShadowLooper.idleMainLooper();
        RestaurantDialogFragment dialog = (RestaurantDialogFragment) activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT");
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        assertEquals("Vuoi rimuovere Bar Centrale dai preferiti?".toLowerCase(), alert.findViewById(android.R.id.message) == null ? "" : ((TextView) alert.findViewById(android.R.id.message)).getText().toString().toLowerCase());
        // Confirming removes the row from the database, hides the list and shows the no-favourites
        // message.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(AppDatabase.getInstance(activity).getFavorites("mario.rossi").isEmpty());
        assertEquals(View.GONE, rows.getVisibility());
        assertEquals(View.VISIBLE, favourites.getView().findViewById(com.ixdebex.mobiletr.R.id.no_fav_message).getVisibility());
    }

    /**
     * The NFC and code payment flags are set as the strings 1 or 0. The coeliac, food and
     * vegetarian fields are set by reflection under their declared names, and a missing field
     * fails the test as an AssertionError.
     */
    private static TripAdvisorRestaurant place(String name, String nfc, String code, boolean coeliac, boolean food, boolean vegan) {
        Restaurant restaurant = new Restaurant();
        restaurant.setName(name);
        restaurant.setNfcPaymentEnabled(nfc);
        restaurant.setRemotePaymentEnabled(code);
        try {
            for (Object[] flag : new Object[][]{{"celiaci", coeliac}, {"food", food}, {"vegetariano", vegan}}) {
                java.lang.reflect.Field field = Restaurant.class.getDeclaredField((String) flag[0]);
                field.setAccessible(true);
                field.set(restaurant, flag[1]);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        TripAdvisorRestaurant entry = new TripAdvisorRestaurant();
        entry.setRestaurant(restaurant);
        return entry;
    }

    private List<String> filtered(boolean all, boolean contactless, boolean code, boolean coeliac, boolean food, boolean vegan) {
        // The filter's constructor takes the code flag before the contactless one, the reverse of
        // this helper's parameters.
        activity.setSearchFilter(new SearchRestaurantFilter(all, code, contactless, coeliac, food, vegan));
        // A is contactless, coeliac and food; B takes codes and is food and vegan; C is
        // contactless, takes codes and is coeliac and vegan.
        ArrayList<TripAdvisorRestaurant> places = new ArrayList<>(Arrays.asList(
                place("A", "1", "0", true, true, false),
                place("B", "0", "1", false, true, true),
                place("C", "1", "1", true, false, true)));
        return names(activity.filterRestaurants(places));
    }

    @Test
    public void filterKeepsOnlyTheRestaurantsThatMeetEveryChosenCondition() {
        // Contactless alone keeps A and C, the two with nfc 1; codes alone keep B and C.
        assertEquals(Arrays.asList("A", "C"), filtered(false, true, false, false, false, false));
        assertEquals(Arrays.asList("B", "C"), filtered(false, false, true, false, false, false));
        // Both payment conditions together keep only C.
        assertEquals(Arrays.asList("C"), filtered(false, true, true, false, false, false));
        // "All payments" leaves the payment conditions out.
        assertEquals(Arrays.asList("A", "B", "C"), filtered(true, true, true, false, false, false));
        // Coeliac with food keeps only A, since C is coeliac but not food; vegan alone keeps B and
        // C.
        assertEquals(Arrays.asList("A"), filtered(false, false, false, true, true, false));
        assertEquals(Arrays.asList("B", "C"), filtered(false, false, false, false, false, true));
        // With nothing chosen, the list is not emptied.
        assertFalse(filtered(false, false, false, false, false, false).isEmpty());
    }
}
