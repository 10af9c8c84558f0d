package app;

import static o.LoggedInHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import o.BaseFragment;
import o.LoggedInHost;
import o.BaseListAdapter;
import o.TaskExecutor;
import standin.api.ApiServer;
import standin.maps.ShadowMapView;

/**
 * The restaurant map and details (38) as the user reaches it in MainActivity, against the API,
 * geocoding and ratings stand-ins and the maps host stand-in: a restaurant opened from the list
 * (39) with its hours, promotion and rating; calling it and the way there; its star; an address
 * found through the geocoding service.
 */
@RunWith(RobolectricTestRunner.class)
public class RestaurantMapTest {

    private MainActivity activity;
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startStandIn() throws Exception {
        ApiServer.start();
    }

    @Before
    public void loggedIn() throws Exception {
        controller = LoggedInHost.loggedInOnScreen();
        activity = controller.get();
    }

    @After
    public void close() throws InterruptedException {
        // The favourites store outlives a test: none is left for the next.
        AppDatabase.getInstance(activity).dbHelper.getWritableDatabase().delete("favorites", null, null);
        LoggedInHost.drainExecutors();
        controller.pause().stop().destroy();
    }

    /** The push SDK the app's start engages is a process singleton: forgotten for the next test class. */
    @AfterClass
    public static void forgetPushSdk() throws Exception {
        LoggedInHost.forgetPushSdk();
    }

    private BaseFragment current() {
        return (BaseFragment) activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_FRAGMENT");
    }

    private Object dialog() {
        return activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT");
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private String text(int id) {
        return ((TextView) current().getView().findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return current().getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String rows(RecyclerView list) {
        layOut(list);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            text.append(texts(list.getChildAt(i)).trim()).append('|');
        }
        return text.toString();
    }

    /** A row's texts, its own views' in order (a plain text row, or a row of several). */
    private static String texts(View row) {
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            text.append(texts(((ViewGroup) row).getChildAt(i))).append(' ');
        }
        return text.toString();
    }

    /** The list near the user (39), then a tap on the named restaurant's row: its details (38) open. */
    private RestaurantMapFragment openFromList(String name) throws InterruptedException {
        activity.showSection(39, true);
        ShadowLooper.idleMainLooper();
        RecyclerView list = current().getView().findViewById(R.id.search_restaurants_result_list);
        idleUntil(() -> list.getAdapter() != null && ((BaseListAdapter) list.getAdapter()).items.size() > 1);
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.search_item_location_name);
            if (row != null && row.getText().toString().equalsIgnoreCase(name)) {
                list.getChildAt(i).performClick();
            }
        }
        idleUntil(() -> current() instanceof RestaurantMapFragment && ((RestaurantMapFragment) current()).detailRestaurant != null);
        return (RestaurantMapFragment) current();
    }

    @Test
    public void restaurantOpenedFromTheListShowsItsHoursPromotionAndRating() throws Exception {
        RestaurantMapFragment details = openFromList("Osteria dei Pini");
        idleUntil(() -> shown(R.id.restaurantDetailContainerTimeSchedule) && shown(R.id.search_promo_container));
        assertEquals("Osteria Dei Pini", text(R.id.search_item_location_name));
        // Hours and closures (location/orario) for the user's circuit; a closed day says so.
        assertEquals("Lunedi 12:30 - 15:00|Domenica Chiuso|", rows(details.timeScheduleRecycler));
        assertTrue(rows(details.closuresRecycler).contains("Chiuso per inventario"));
        // The active promotion (dettagliPromo), its details open on a tap.
        assertEquals("Menu del giorno scontato", text(R.id.promo_title));
        assertFalse(shown(R.id.promo_expanded_block));
        current().getView().findViewById(R.id.search_promo_container).performClick();
        assertTrue(shown(R.id.promo_expanded_block));
        assertEquals("Solo a pranzo", text(R.id.promo_expanded_limit));
        // TripAdvisor's rating, by stars, and its review.
        assertEquals(4.0F, ((android.widget.RatingBar) current().getView().findViewById(R.id.search_item_rating_bar)).getRating(), 0.01);
        assertEquals("3", text(R.id.four_stars_total));
        assertEquals("Osteria", text(R.id.location_category_restaurant));
        assertTrue(rows((RecyclerView) current().getView().findViewById(R.id.recycler_view_detail_restaurant)).contains("Buona cucina casalinga"));
        // The restaurant's pin is on the map, the selected one.
        assertNotNull(ShadowMapView.last.pinAt(new LatLng(41.2985, 12.5802)));
    }

    @Test
    public void callAndDirectionsLeaveForTheDialerAndTheMapsApp() throws Exception {
        openFromList("Osteria dei Pini");
        current().getView().findViewById(R.id.search_detail_telephone_map).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+3906555003", call.getDataString());
        current().getView().findViewById(R.id.search_item_distance_container).performClick();
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("geo:0,0?q=41.2985,12.5802(Osteria dei Pini)", directions.getDataString());
        assertEquals("com.google.android.apps.maps", directions.getPackage());
    }

    private int star() {
        return shadowOf(((android.widget.ImageView) current().getView().findViewById(R.id.search_restaurants_map_favorite_button)).getDrawable())
                .getCreatedFromResId();
    }

    @Test
    public void starSavesTheRestaurantAndTakesItBackAfterConfirming() throws Exception {
        openFromList("Osteria dei Pini");
        AppDatabase favourites = AppDatabase.getInstance(activity);
        assertEquals(R.drawable.ic_preferiti_off, star());
        current().getView().findViewById(R.id.search_restaurants_map_favorite_button).performClick();
        assertEquals("Osteria dei Pini", favourites.getFavorites("mario.rossi").get(0).getName());
        assertEquals(R.drawable.ic_preferiti_on, star());
        // A second tap asks first (6); the favourite goes once confirmed, and the star turns off.
        current().getView().findViewById(R.id.search_restaurants_map_favorite_button).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = (AlertDialog) ((android.app.DialogFragment) dialog()).getDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(favourites.getFavorites("mario.rossi").isEmpty());
        assertEquals(R.drawable.ic_preferiti_off, star());
    }

    @Test
    public void addressFoundThroughGeocodingListsTheRestaurantsAroundIt() throws Exception {
        // From the list near the user (39), its search bar opens the search (36).
        activity.showSection(39, true);
        ShadowLooper.idleMainLooper();
        current().getView().findViewById(R.id.searchRestaurantSearchContainer).performClick();
        idleUntil(() -> current().getScreenId() == 36);
        View search = current().getView();
        layOut(search);
        ((androidx.viewpager.widget.ViewPager) search.findViewById(R.id.search_restaurants_pager)).setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        ((android.widget.SearchView) search.findViewById(R.id.search_restaurant_searchview)).setQuery("via del molo", false);
        RecyclerView[] found = new RecyclerView[1];
        idleUntil(() -> {
            layOut(search);
            found[0] = addresses(search);
            return found[0] != null && found[0].getAdapter().getItemCount() > 0;
        });
        // Only the Italian address: the lookup asks for Italy's alone.
        assertEquals(1, found[0].getAdapter().getItemCount());
        layOut(found[0]);
        found[0].getChildAt(0).performClick();
        idleUntil(() -> current().getScreenId() == 39);
        RecyclerView list = current().getView().findViewById(R.id.search_restaurants_result_list);
        // The search around the chosen address replaces the list's first page.
        idleUntil(() -> list.getAdapter() != null && !((BaseListAdapter) list.getAdapter()).items.isEmpty()
                && ((com.ixdebex.model.tripadvisor.TripAdvisorRestaurant) ((BaseListAdapter) list.getAdapter()).items.get(0)).getRestaurant().getName().equals("Trattoria del Porto"));
        layOut(list);
        assertEquals("Trattoria Del Porto", ((TextView) list.getChildAt(0).findViewById(R.id.search_item_location_name)).getText().toString());
        assertEquals("Via del Molo 1, 16128 Genova GE, Italia", AppDatabase.getInstance(activity).getRecentAddresses("mario.rossi").get(0).getFormattedAddress());
    }

    @Test
    public void restaurantWithoutRatingHoursOrActivePromotionShowsNoneOfThem() throws Exception {
        RestaurantMapFragment details = openFromList("Pizzeria Il Faro");
        // Flagged as promo, but with no active promotion: the block stays hidden once answered.
        TaskExecutor.CancellableExecutor promos = TaskExecutor.getInstance().auxiliaryExecutor;
        idleUntil(() -> promos.getCompletedTaskCount() > 0 && promos.getActiveCount() == 0);
        assertFalse(shown(R.id.search_promo_container));
        // No TripAdvisor id: the courtesy message instead of the rating.
        assertTrue(shown(R.id.dft_msg_w_tripadv_is_missing));
        assertFalse(shown(R.id.search_trip_advisor_details));
        // An empty week and no closures keep both blocks and their dividers hidden.
        assertFalse(shown(R.id.restaurantDetailContainerTimeSchedule));
        assertFalse(shown(R.id.restaurantDetailContainerChiusureProgrammate));
        assertFalse(shown(R.id.divider_orari));
    }

    @Test
    public void tappingAnotherPinShowsThatRestaurantAndTheMapTapClearsTheSelection() throws Exception {
        RestaurantMapFragment details = openFromList("Osteria dei Pini");
        LatLng faro = new LatLng(41.2871, 12.5655);
        // The shops around the screen's point come in as pins (location), the opened one selected.
        idleUntil(() -> ShadowMapView.last.pinAt(faro) != null);
        assertEquals(R.drawable.map_pin_normal, ShadowMapView.last.pinAt(faro).icon);
        assertTrue(ShadowMapView.last.tap(ShadowMapView.last.pinAt(faro)));
        idleUntil(() -> text(R.id.search_item_location_name).equals("Pizzeria Il Faro"));
        assertEquals(R.drawable.map_pin_selected, ShadowMapView.last.pinAt(faro).icon);
        assertEquals(R.drawable.map_pin_normal, ShadowMapView.last.pinAt(new LatLng(41.2985, 12.5802)).icon);
        ShadowMapView.last.tapMap(new LatLng(41.0, 12.0));
        assertEquals(6, details.bottomSheetBehavior.state);
        assertEquals(R.drawable.map_pin_normal, ShadowMapView.last.pinAt(faro).icon);
    }

    /** A favourite as the star saves it. */
    private void favourite(String name, String tripAdvisorId, String latitude, String longitude) {
        android.content.ContentValues row = new android.content.ContentValues();
        for (String[] value : new String[][]{{"username", "mario.rossi"}, {"name", name}, {"tripAdvisorId", tripAdvisorId}, {"latitude", latitude},
                {"longitude", longitude}, {"address", "VIA 1"}, {"city", "LATINA"}, {"postalcode", "04100"}, {"province", "LT"},
                {"remotepaymentenabled", "1"}, {"nfcpaymentenabled", "1"}}) {
            row.put(value[0], value[1]);
        }
        AppDatabase.getInstance(activity).dbHelper.getWritableDatabase().insertOrThrow("favorites", null, row);
    }

    /** The favourites (12), then a tap on the row's name: the favourite opens on the map (38). */
    private void openFavourite(String name) throws InterruptedException {
        activity.showSection(12, true);
        ShadowLooper.idleMainLooper();
        android.widget.ListView rows = current().getView().findViewById(R.id.favorites_list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            TextView row = rows.getAdapter().getView(i, null, rows).findViewById(R.id.name_restaurant_favorites);
            if (row.getText().toString().equals(name)) {
                row.performClick();
            }
        }
        idleUntil(() -> current() instanceof RestaurantMapFragment && ((RestaurantMapFragment) current()).detailRestaurant != null);
        assertEquals(name, text(R.id.search_item_location_name));
    }

    @Test
    public void favouriteOpensAtTheUsersDistanceWithTripAdvisorsRatingWhereItHasAnId() throws Exception {
        favourite("Osteria dei Pini", "1003", "41.2985", "12.5802");
        favourite("Pizzeria Il Faro", null, "41.2871", "12.5655");
        // No device position: distances are from the app's fallback point, not from the favourite.
        openFavourite("Osteria Dei Pini");
        assertEquals("823 m", text(R.id.search_item_distance_text));
        assertEquals("Osteria", text(R.id.location_category_restaurant));
        assertEquals("3", text(R.id.four_stars_total));
        assertNotNull(ShadowMapView.last.pinAt(new LatLng(41.2985, 12.5802)));
        // Without a TripAdvisor id, no lookup: the distance alone, and the courtesy message.
        openFavourite("Pizzeria Il Faro");
        assertEquals("948 m", text(R.id.search_item_distance_text));
        assertTrue(shown(R.id.dft_msg_w_tripadv_is_missing));
    }

    private static RecyclerView addresses(View view) {
        if (view.getId() == R.id.results_list && ((RecyclerView) view).getAdapter() instanceof o.DeviceInfo) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = addresses(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
