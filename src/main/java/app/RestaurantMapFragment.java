/*
 * Shows restaurants as clustered pins on a map, with a bottom sheet that gives details on the
 * chosen one. The factory methods store coordinates, restaurants and flags in the arguments
 * bundle, and onCreate reads them back. onViewCreated then binds the views, hooks the sheet
 * callback, starts the asynchronous map load and runs the first area search, and onMapReady adds
 * the pins and preselects any given restaurant. Tapping a pin animates the camera before
 * selection, and selectRestaurant fills the sheet's header, details, badges, promo and delivery
 * info. Moving the camera searches again only outside 1 km of earlier searches, merging new
 * results into the shared restaurants list by member code.
 */
package app;

import o.BaseFragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import o.AnalyticsTracker;
import o.CountClusterRenderer;
import o.FavoriteClickListener;
import o.ReviewsAdapter;
import o.TimeScheduleAdapter;
import o.NullChecks;
import o.RequestTask;
import o.SessionPrefs;
import o.TaskExecutor;
import o.TimeScheduleTask;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

/**
 * The fragment is itself the map-ready callback, both cluster listeners, the map-click listener
 * and the camera-move listener, so every map event comes back to methods on this instance; the
 * RestaurantScreen overrides at the end tell the host how to frame the screen.
 */
public final class RestaurantMapFragment extends BaseFragment implements OnMapReadyCallback,
        ClusterManager.OnClusterClickListener<RestaurantMarker>, ClusterManager.OnClusterItemClickListener<RestaurantMarker>,
        GoogleMap.OnMapClickListener, GoogleMap.OnCameraMoveListener, RestaurantScreen {
    View peekContainer;
    TimeScheduleAdapter timeScheduleAdapter;
    View promoArrow;
    com.ixdebex.mobiletr.widget.CustomBottomSheetBehavior bottomSheetBehavior;
    androidx.constraintlayout.widget.ConstraintLayout toolbar;
    ClusterManager<RestaurantMarker> clusterManager;
    /**
     * Set true just before a pin-tap camera animation starts, and set false by the sheet
     * callback's onFinish; while true, further pin taps are ignored and the sheet callback skips
     * its own camera moves.
     */
    boolean cameraAnimating;
    /**
     * Filled by unshown schedule code; onDestroy detaches the schedule list's adapter.
     */
    ArrayList<ScheduleEntry> timeSchedule;
    /**
     * Starts from the ARG_RESTAURANTS argument and grows with each area search; pins are drawn
     * from it and its member codes are used to drop duplicate search results.
     */
    ArrayList<com.ixdebex.model.tripadvisor.TripAdvisorRestaurant> restaurants;
    private ProgressBar fourStarsProgress;
    private TextView categoryText;
    private TextView fiveStarsTotal;
    private RatingBar ratingBar;
    private View qrCodeText;
    private ProgressBar oneStarProgress;
    private TextView nameText;
    private TextView phoneText;
    private ProgressBar twoStarsProgress;
    private View tripAdvisorLayout;
    private View tripAdvisorDetails;
    /**
     * Boxed start coordinates from the arguments; search results and toTripAdvisorRestaurant
     * measure distances from this point, not from the camera.
     */
    Double longitude;
    View promoExpandedBlock;
    /**
     * Rebuilt from scratch by buildScheduledClosures, one section per closure.
     */
    ArrayList<AccordionSection> scheduledClosures;
    /**
     * Set by any touch on the peek container; until then a drag state pushes the sheet back to
     * state 6, and onSlide does not move the camera.
     */
    boolean peekTouched;
    androidx.core.widget.NestedScrollView scrollView;
    CountClusterRenderer clusterRenderer;
    androidx.recyclerview.widget.RecyclerView closuresRecycler;
    private MapView mapView;
    /**
     * Restaurant whose data the sheet shows; set by selectRestaurant (and in onCreate), and read
     * by the sheet callback for camera moves and analytics.
     */
    com.ixdebex.model.tripadvisor.TripAdvisorRestaurant detailRestaurant;
    private ProgressBar fiveStarsProgress;
    Double latitude;
    private View categoryTitle;
    androidx.recyclerview.widget.RecyclerView timeScheduleRecycler;
    /**
     * Restaurant given in the arguments or last tapped pin; badges, promo and delivery info are
     * all read from it, not from detailRestaurant.
     */
    public com.ixdebex.model.tripadvisor.TripAdvisorRestaurant currentRestaurant;
    private TextView addressText;
    private View featuresContainer;
    private View tripAdvisorMissingMessage;
    private View contactlessImage;
    private TextView fourStarsTotal;
    private TextView twoStarsTotal;
    private TextView threeStarsTotal;
    private View barcodeImage;
    private ProgressBar threeStarsProgress;
    private ReviewsAdapter reviewsAdapter;
    private TextView secondaryToolbar;
    private TextView reviewsCountText;
    GoogleMap map;
    public ImageView favoriteButton;
    private View contactlessText;
    private ImageView distanceIcon;
    private TextView oneStarTotal;
    ClosuresAdapter closuresAdapter;
    private TextView ratingValueText;
    private TextView distanceText;
    private View distanceContainer;
    View promoContainer;
    /**
     * Centres already searched; an entry is added before each request and removed again when the
     * request fails, so the same area can be retried.
     */
    final Set<SearchArea> searchedAreas = new HashSet<>();

    /**
     * Converts the pin to screen pixels, moves the point down by a quarter of the peek height and
     * converts back, so the camera centres below the pin and the pin ends up above the sheet; with
     * a 400 px peek height the target is 100 px lower. Returning true consumes the tap so the
     * map's default marker handling does not run.
     */
    @Override
    public final boolean onClusterItemClick(RestaurantMarker marker) {
        if (!cameraAnimating) {
            Projection projection = map.getProjection();
            Point point = projection.toScreenLocation(marker.position);
            point.offset(0, bottomSheetBehavior.peekHeight / 4);
            currentRestaurant = marker.restaurant;
            LatLng lng = projection.fromScreenLocation(point);
            cameraAnimating = true;
            // The camera is taken to zoom 18 over 200 ms, and the marker goes to the completion
            // callback, which carries on with the selection once the move ends.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(lng, 18.0F), 200,
                    new SelectMarkerCameraCallback(this, marker));
        }
        return true;
    }

    /**
     * Unboxing a null latitude or longitude throws here; the list is copied into a new ArrayList
     * so later changes to the caller's list do not reach the bundle.
     */
    public static RestaurantMapFragment newInstance(Double latitude, Double longitude,
            List<com.ixdebex.model.tripadvisor.TripAdvisorRestaurant> list) {
        // The arguments bundle must already exist on a new instance, because each factory writes
        // into getArguments() without a null check.
        RestaurantMapFragment component = new RestaurantMapFragment();
        Bundle arguments = component.getArguments();
        arguments.putDouble("ARG_LATITUDE", latitude.doubleValue());
        arguments.putDouble("ARG_LONGITUDE", longitude.doubleValue());
        arguments.putSerializable("ARG_RESTAURANTS", new ArrayList<>(list));
        return component;
    }

    /**
     * Coordinates come from the restaurant's string fields; a non-numeric value makes
     * Double.parseDouble throw NumberFormatException before the fragment is returned.
     */
    public static RestaurantMapFragment forRestaurant(com.ixdebex.model.tripadvisor.TripAdvisorRestaurant restaurant,
            Boolean secondaryToolbarVisible) {
        RestaurantMapFragment component = new RestaurantMapFragment();
        Bundle arguments = component.getArguments();
        arguments.putSerializable("ARG_RESTAURANT", restaurant);
        com.ixdebex.model.restaurant.Restaurant restaurant1 = restaurant.getRestaurant();
        arguments.putDouble("ARG_LATITUDE", Double.parseDouble(restaurant1.getLatitude()));
        arguments.putDouble("ARG_LONGITUDE", Double.parseDouble(restaurant1.getLongitude()));
        arguments.putBoolean("ARG_SECONDARY_TOOLBAR_VISIBLE", secondaryToolbarVisible);
        return component;
    }

    /**
     * Same as forRestaurant, plus a copy of the surrounding list so the map shows the chosen
     * restaurant among its neighbours.
     */
    public static RestaurantMapFragment forRestaurantInList(com.ixdebex.model.tripadvisor.TripAdvisorRestaurant restaurant,
            List<com.ixdebex.model.tripadvisor.TripAdvisorRestaurant> list, Boolean secondaryToolbarVisible) {
        RestaurantMapFragment component = new RestaurantMapFragment();
        com.ixdebex.model.restaurant.Restaurant restaurant1 = restaurant.getRestaurant();
        Bundle arguments = component.getArguments();
        arguments.putSerializable("ARG_RESTAURANTS", new ArrayList<>(list));
        arguments.putSerializable("ARG_RESTAURANT", restaurant);
        arguments.putDouble("ARG_LATITUDE", Double.parseDouble(restaurant1.getLatitude()));
        arguments.putDouble("ARG_LONGITUDE", Double.parseDouble(restaurant1.getLongitude()));
        arguments.putBoolean("ARG_SECONDARY_TOOLBAR_VISIBLE", secondaryToolbarVisible);
        return component;
    }

    /**
     * Stores only the plain restaurant; onCreate hands it to FavoriteRestaurantLoader, which runs
     * once the host is ready.
     */
    public static RestaurantMapFragment forFavorite(com.ixdebex.model.restaurant.Restaurant restaurant, boolean secondaryToolbarVisible) {
        RestaurantMapFragment component = new RestaurantMapFragment();
        Bundle arguments = component.getArguments();
        arguments.putSerializable("ARG_FAVORITE_RESTAURANT", restaurant);
        arguments.putBoolean("ARG_SECONDARY_TOOLBAR_VISIBLE", secondaryToolbarVisible);
        arguments.putDouble("ARG_LATITUDE", Double.parseDouble(restaurant.getLatitude()));
        arguments.putDouble("ARG_LONGITUDE", Double.parseDouble(restaurant.getLongitude()));
        return component;
    }

    /**
     * Reads every argument written by the factories; only keys that are present change the fields,
     * so a missing ARG_RESTAURANTS leaves restaurants null.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hides the soft keyboard as the screen opens, since it can come from a search field.
        o.KeyboardHelper.hide(getActivity());
        if (getArguments() != null) {
            latitude = getArguments().getDouble("ARG_LATITUDE");
            longitude = getArguments().getDouble("ARG_LONGITUDE");
            com.ixdebex.model.tripadvisor.TripAdvisorRestaurant argRestaurant = (com.ixdebex.model.tripadvisor.TripAdvisorRestaurant) getArguments()
                    .getSerializable("ARG_RESTAURANT");
            currentRestaurant = argRestaurant;
            if ((latitude == null || longitude == null) && argRestaurant != null) {
                com.ixdebex.model.restaurant.Restaurant restaurant = argRestaurant.getRestaurant();
                latitude = Double.parseDouble(restaurant.getLatitude());
                longitude = Double.parseDouble(restaurant.getLongitude());
                detailRestaurant = currentRestaurant;
            }
            // Read as a raw ArrayList and assigned unchecked; the factories only ever store
            // TripAdvisorRestaurant lists under this key.
            ArrayList argRestaurants = (ArrayList) getArguments().getSerializable("ARG_RESTAURANTS");
            if (argRestaurants != null) {
                restaurants = argRestaurants;
            }
            com.ixdebex.model.restaurant.Restaurant favorite = (com.ixdebex.model.restaurant.Restaurant) getArguments()
                    .getSerializable("ARG_FAVORITE_RESTAURANT");
            if (favorite != null) {
                // Loading is deferred through runWhenReady, so it happens after the host is ready
                // rather than during onCreate.
                getListener().runWhenReady(new FavoriteRestaurantLoader(this, favorite));
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Inflates without attaching; the container is only used to size the root's layout params.
        return inflater.inflate(2131558539, group, false);
    }

    /**
     * The view lookups come first because every listener and callback set up below reads these
     * fields; mapView.onCreate must get the saved bundle before getMapAsync.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        timeScheduleRecycler = (androidx.recyclerview.widget.RecyclerView) view.findViewById(com.ixdebex.mobiletr.R.id.timeScheduleAccordionView);
        closuresRecycler = (androidx.recyclerview.widget.RecyclerView) view.findViewById(com.ixdebex.mobiletr.R.id.itemChiusureProgrammateAccordionView);
        tripAdvisorDetails = view.findViewById(com.ixdebex.mobiletr.R.id.search_trip_advisor_details);
        tripAdvisorMissingMessage = view.findViewById(com.ixdebex.mobiletr.R.id.dft_msg_w_tripadv_is_missing);
        View bottomSheet = view.findViewById(com.ixdebex.mobiletr.R.id.search_restaurants_map_bottom_sheet);
        scrollView = (androidx.core.widget.NestedScrollView) view.findViewById(com.ixdebex.mobiletr.R.id.search_restaurants_map_scroll_view_inner);
        nameText = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.search_item_location_name);
        addressText = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.search_item_location_address);
        phoneText = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.search_detail_telephone_map);
        distanceContainer = view.findViewById(com.ixdebex.mobiletr.R.id.search_item_distance_container);
        distanceIcon = (ImageView) view.findViewById(com.ixdebex.mobiletr.R.id.search_item_distance_icon);
        distanceText = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.search_item_distance_text);
        reviewsCountText = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.search_restaurant_reviews);
        fiveStarsProgress = (ProgressBar) view.findViewById(com.ixdebex.mobiletr.R.id.five_stars_progress);
        fourStarsProgress = (ProgressBar) view.findViewById(com.ixdebex.mobiletr.R.id.four_stars_progress);
        threeStarsProgress = (ProgressBar) view.findViewById(com.ixdebex.mobiletr.R.id.three_stars_progress);
        twoStarsProgress = (ProgressBar) view.findViewById(com.ixdebex.mobiletr.R.id.two_stars_progress);
        oneStarProgress = (ProgressBar) view.findViewById(com.ixdebex.mobiletr.R.id.one_stars_progress);
        androidx.recyclerview.widget.RecyclerView reviewsList = (androidx.recyclerview.widget.RecyclerView) view.findViewById(com.ixdebex.mobiletr.R.id.recycler_view_detail_restaurant);
        oneStarTotal = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.one_stars_total);
        twoStarsTotal = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.two_stars_total);
        threeStarsTotal = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.three_stars_total);
        fourStarsTotal = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.four_stars_total);
        fiveStarsTotal = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.five_stars_total);
        featuresContainer = view.findViewById(com.ixdebex.mobiletr.R.id.containerCaratteristiche);
        categoryTitle = view.findViewById(com.ixdebex.mobiletr.R.id.search_detail_category_title);
        peekContainer = view.findViewById(com.ixdebex.mobiletr.R.id.search_restaurants_map_peek_container);
        secondaryToolbar = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.search_map_secondary_toolbar);
        ratingValueText = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.search_item_rating_value);
        qrCodeText = view.findViewById(com.ixdebex.mobiletr.R.id.search_item_qr_code_text);
        barcodeImage = view.findViewById(com.ixdebex.mobiletr.R.id.barcodeImageView);
        contactlessText = view.findViewById(com.ixdebex.mobiletr.R.id.search_item_contactless_text);
        contactlessImage = view.findViewById(com.ixdebex.mobiletr.R.id.contactlessImageView);
        mapView = (MapView) view.findViewById(com.ixdebex.mobiletr.R.id.search_restaurants_map_map);
        categoryText = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.location_category_restaurant);
        ratingBar = (RatingBar) view.findViewById(com.ixdebex.mobiletr.R.id.search_item_rating_bar);
        toolbar = (androidx.constraintlayout.widget.ConstraintLayout) view.findViewById(com.ixdebex.mobiletr.R.id.searchRestaurantMapToolbar);
        favoriteButton = (ImageView) view.findViewById(com.ixdebex.mobiletr.R.id.search_restaurants_map_favorite_button);
        tripAdvisorLayout = view.findViewById(com.ixdebex.mobiletr.R.id.search_item_trip_layout);
        // Plays the entry animation on the whole fragment view; onPause plays a matching exit
        // animation.
        view.startAnimation(AnimationUtils.loadAnimation(getActivity(), 2130772022));
        reviewsAdapter = new ReviewsAdapter(new ArrayList<>(), getActivity());
        // Holds 0, which is View.VISIBLE, and is used below when the secondary toolbar is shown.
        int i = 0;
        // Nested scrolling is off so the reviews list scrolls with the sheet's NestedScrollView
        // rather than on its own.
        reviewsList.setNestedScrollingEnabled(false);
        o.ListDividerDecoration decoration = new o.ListDividerDecoration(getActivity());
        Drawable drawable = getActivity().getResources()
                .getDrawable(com.ixdebex.mobiletr.R.drawable.shape_divider_silver);
        // The divider decoration needs a drawable, so a missing resource fails here at once with
        // IllegalArgumentException.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        decoration.divider = drawable;
        reviewsList.addItemDecoration(decoration);
        reviewsList.setAdapter(reviewsAdapter);
        // The sheet behaviour must be bound before the sheet callback is added to it and before
        // any setBottomSheetState call.
        bottomSheetBehavior = com.ixdebex.mobiletr.widget.CustomBottomSheetBehavior.from(bottomSheet);
        RestaurantMapFragment fragment = this;
        AnimationUtils.loadAnimation(getActivity(), 2130772023).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
                fragment.toolbar.setVisibility(0);
            }

            @Override
            public final void onAnimationEnd(Animation animation) {}

            @Override
            public final void onAnimationRepeat(Animation animation) {}
        });
        // Returning true consumes every touch on the peek area; the flag it sets switches the
        // sheet callback from automatic to user-driven behaviour.
        peekContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                fragment.peekTouched = true;
                return true;
            }
        });
        // The favourite button is only offered when the screen was opened for a specific
        // restaurant.
        if (currentRestaurant != null) {
            favoriteButton.setVisibility(0);
            favoriteButton.setOnClickListener(new FavoriteClickListener(this));
        } else {
            favoriteButton.setVisibility(8);
        }
        com.ixdebex.mobiletr.widget.CustomBottomSheetBehavior behavior = bottomSheetBehavior;
        // Reacts to the bottom sheet: toolbar, camera, details and analytics follow its state
        final class BottomSheetStateCallback extends com.ixdebex.mobiletr.widget.CustomBottomSheetBehavior.StateCallback implements Runnable,
                GoogleMap.CancelableCallback {
            /**
             * slideDelta is the change in sheet offset since the previous onSlide call, and
             * lastSlideOffset remembers that previous offset.
             */
            private RestaurantMapFragment mapFragment;
            private float slideDelta = 0.0F;
            private float lastSlideOffset = 0.0F;

            BottomSheetStateCallback(RestaurantMapFragment component) {
                mapFragment = component;
            }

            /**
             * Dispatches on the new sheet state: 3 or 4 hides the toolbar and logs analytics, 5
             * recentres the map and refreshes the sheet, 6 shows the toolbar, and 1 resets scroll
             * and may force state 6.
             */
            @Override
            public final void onStateChanged(int i) {
                if (i != 1) {
                    if (i == 3 || i == 4) {
                        RestaurantMapFragment.animateToolbar(mapFragment, false);
                        // Any failure while logging, such as detailRestaurant being null, is
                        // swallowed so a sheet state change never crashes the screen.
                        try {
                            if (AnalyticsTracker.getInstance() == null) {
                                AnalyticsTracker.setInstance(new AnalyticsTracker());
                            }
                            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                            NullChecks.checkNotNull(tracker);
                            Activity activity = mapFragment.getActivity();
                            MainView hostActivity = mapFragment.listener;
                            // The page label depends on whether the host has an active search
                            // filter: "page_filter" if so, else "page_search".
                            String s = mapFragment.listener.getSearchFilter() != null
                                    ? "page_filter" : "page_search";
                            ArrayList<String> list = new ArrayList<>();
                            list.add(s);
                            String s1 = new StringBuilder().append("Mappa - ")
                                    .append(mapFragment.detailRestaurant.getRestaurant().getName()).toString();
                            String distance = mapFragment.detailRestaurant.getDistance();
                            String memberCode = mapFragment.detailRestaurant.getRestaurant().getMemberCode();
                            boolean favorite = mapFragment.isFavorite(mapFragment.detailRestaurant);
                            String name = mapFragment.detailRestaurant.getRestaurant().getName();
                            boolean promo = mapFragment.detailRestaurant.getRestaurant().isPromo();
                            Float rating = mapFragment.detailRestaurant.getRating();
                            tracker.trackMerchantDetails(activity, hostActivity, false, list, s1, null, null, null,
                                    "mappa locali>dettaglio", "cerca locali", "element detail", null, null, null,
                                    distance, memberCode, Boolean.valueOf(favorite), name, Boolean.valueOf(promo), rating,
                                    "fisico", mapFragment.getPaymentMethods(mapFragment.detailRestaurant.getRestaurant()));
                        } catch (Exception e) {}
                        return;
                    }
                    if (i == 5) {
                        // The camera is left alone while a pin-tap animation runs, so the two
                        // animations do not fight; otherwise the map centres on the shown
                        // restaurant at zoom 18.
                        if (mapFragment.detailRestaurant != null
                                && !mapFragment.cameraAnimating) {
                            com.ixdebex.model.restaurant.Restaurant restaurant = mapFragment.detailRestaurant.getRestaurant();
                            double parseDouble = Double.parseDouble(restaurant.getLatitude());
                            LatLng lng = new LatLng(parseDouble, Double.parseDouble(restaurant.getLongitude()));
                            mapFragment.map.animateCamera(CameraUpdateFactory.newLatLngZoom(lng,
                                    18.0F), 200, null);
                        }
                        RestaurantMapFragment component = mapFragment;
                        com.ixdebex.model.tripadvisor.TripAdvisorRestaurant restaurant = component.detailRestaurant;
                        component.showHeader(restaurant);
                        // showDetails can throw, for example on an empty category string; the try
                        // keeps the badges, promo and delivery steps after it running.
                        try {
                            component.showDetails(restaurant);
                        } catch (Exception e) {}
                        component.showBadges();
                        component.loadPromo();
                        component.showDeliveryInfo();
                        RestaurantMapFragment.animateToolbar(mapFragment, true);
                        return;
                    }
                    if (i == 6) {
                        RestaurantMapFragment.animateToolbar(mapFragment, true);
                        return;
                    }
                } else {
                    // If the sheet content is scrolled down, run() is posted 100 ms later to
                    // scroll it back to the top.
                    if (mapFragment.scrollView.getScrollY() > 0) {
                        mapFragment.handler.postDelayed(this, 100L);
                    }
                    // Until the user has touched the peek area, a drag is overridden by requesting
                    // state 6.
                    if (!mapFragment.peekTouched) {
                        mapFragment.setBottomSheetState(6);
                    }
                }
            }

            /**
             * After the peek has been touched, each slide that raises the offset by more than 0.01
             * while in state 1 pans the camera. The pan puts the pin 100 px below the peek
             * container's centre; with the pin at (540, 900) and a 1080x300 container (centre 540,
             * 150), it scrolls by (0, 850).
             */
            @Override
            public final void onSlide(float offset) {
                if (mapFragment.peekTouched) {
                    slideDelta = offset - lastSlideOffset;
                    lastSlideOffset = offset;
                    if (!mapFragment.cameraAnimating && slideDelta > 0.01
                            && mapFragment.bottomSheetBehavior.state == 1
                            && mapFragment.detailRestaurant != null) {
                        com.ixdebex.model.restaurant.Restaurant restaurant = mapFragment.detailRestaurant.getRestaurant();
                        double parseDouble = Double.parseDouble(restaurant.getLatitude());
                        LatLng lng = new LatLng(parseDouble, Double.parseDouble(restaurant.getLongitude()));
                        Point point = mapFragment.map.getProjection().toScreenLocation(lng);
                        Point point1 = new Point(mapFragment.peekContainer.getWidth() / 2,
                                mapFragment.peekContainer.getHeight() / 2);
                        int x = point.x;
                        int x1 = point1.x;
                        int y = point.y;
                        int y1 = point1.y;
                        // Passing this as the camera callback means onFinish resets
                        // cameraAnimating when the pan ends.
                        mapFragment.map.animateCamera(CameraUpdateFactory.scrollBy(x - x1,
                                y - y1 + 100), 200, this);
                    }
                }
            }

            // Scrolls the sheet content back to the top
            @Override
            public final void run() {
                // Scrolls by the negative of the current offsets over 250 ms, which lands at (0,
                // 0) whatever the start position.
                androidx.core.widget.NestedScrollView scrollView = mapFragment.scrollView;
                scrollView.smoothScrollBy(0 - scrollView.getScrollX(), 0 - scrollView.getScrollY(), 250);
            }

            /**
             * Runs when a camera animation given this object as its callback completes, which
             * unblocks pin taps.
             */
            @Override
            public final void onFinish() {
                mapFragment.cameraAnimating = false;
            }

            /**
             * A cancelled animation leaves cameraAnimating unchanged.
             */
            @Override
            public final void onCancel() {}
        }
        BottomSheetStateCallback callback = new BottomSheetStateCallback(this);
        // The behaviour's callback list is created on first use and shared by all its callbacks.
        if (behavior.callbacks == null) {
            behavior.callbacks = new Vector<>();
        }
        behavior.callbacks.add(callback);
        // Elevation follows the scroll but is capped: scrollY 3 gives 3, scrollY 50 gives 8, so a
        // shadow appears only once the content is scrolled.
        scrollView.setOnScrollChangeListener(new androidx.core.widget.NestedScrollView.OnScrollChangeListener() {
            @Override
            public final void onScrollChange(androidx.core.widget.NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // setElevation exists only from API 21, so older devices get no shadow.
                if (Build.VERSION.SDK_INT >= 21) {
                    int min = Math.min(8, scrollY);
                    fragment.peekContainer.setElevation(min);
                }
            }
        });
        boolean secondaryToolbarVisible = getArguments().getBoolean("ARG_SECONDARY_TOOLBAR_VISIBLE");
        // Visibility is GONE (8) when the flag is false, else i, which is VISIBLE (0).
        secondaryToolbar.setVisibility(!secondaryToolbarVisible ? 8 : i);
        if (secondaryToolbarVisible && currentRestaurant != null) {
            String name = currentRestaurant.getRestaurant().getName();
            secondaryToolbar.setText(name);
        }
        // MapView needs its lifecycle forwarded by hand; onCreate here pairs with the onStart,
        // onResume, onPause, onStop, onDestroy, onSaveInstanceState and onLowMemory forwards
        // below, and the map arrives later in onMapReady.
        mapView.onCreate(bundle);
        mapView.getMapAsync(this);
        // The first search marks the start point as searched, so small camera moves near it do not
        // trigger another request.
        searchAround(getArguments().getDouble("ARG_LATITUDE"), getArguments().getDouble("ARG_LONGITUDE"));
        LinearLayout layout = (LinearLayout) view.findViewById(com.ixdebex.mobiletr.R.id.restaurantDetailContainerChiusureProgrammate);
        LinearLayout layout1 = (LinearLayout) view.findViewById(com.ixdebex.mobiletr.R.id.restaurantDetailContainerTimeSchedule);
        // Hours and scheduled closures start hidden; ScheduleDetailsCallback gets both layouts and
        // the root view so it can reveal them when the schedule arrives.
        view.findViewById(com.ixdebex.mobiletr.R.id.divider_orari).setVisibility(8);
        view.findViewById(com.ixdebex.mobiletr.R.id.divider_chiusure_programmate).setVisibility(8);
        layout.setVisibility(8);
        layout1.setVisibility(8);
        // The schedule is only requested when opened for one restaurant and the selected product
        // reports isOTPFull; it runs on the network manager's default executor.
        if ((com.ixdebex.model.tripadvisor.TripAdvisorRestaurant) getArguments().getSerializable("ARG_RESTAURANT")
                != null && getListener().getSelectedProduct().isOTPFull()) {
            TaskExecutor networkManager = getListener().getNetworkManager();
            String s = String.valueOf(((com.ixdebex.model.tripadvisor.TripAdvisorRestaurant) getArguments()
                    .getSerializable("ARG_RESTAURANT")).getRestaurant().getMemberCode());
            String circuitCode = getListener().getSelectedProduct().getCircuitCode();
            ScheduleDetailsCallback detailsCallback = new ScheduleDetailsCallback(this, layout, layout1, view);
            TimeScheduleTask request = new TimeScheduleTask(s, circuitCode, detailsCallback);
            networkManager.defaultExecutor.execute(request);
        }
    }

    /**
     * Does nothing without a view. Only a promo restaurant triggers a request, and every other
     * case hides the promo block; the progress started by getListener().run() is ended with
     * hideProgress by the loaded, empty and error callbacks.
     */
    void loadPromo() {
        if (getView() != null) {
            promoContainer = getView().findViewById(com.ixdebex.mobiletr.R.id.search_promo_container);
            promoExpandedBlock = getView().findViewById(com.ixdebex.mobiletr.R.id.promo_expanded_block);
            promoArrow = getView().findViewById(com.ixdebex.mobiletr.R.id.search_promo_arrow);
            com.ixdebex.model.restaurant.Restaurant details = currentRestaurant.getRestaurant();
            if (currentRestaurant != null && details.isPromo()) {
                getListener().run();
                TaskExecutor networkManager = getListener().getNetworkManager();
                String memberCode = details.getMemberCode();
                DettagliPromoRequest.Callback callback = new DettagliPromoRequest.Callback() {
                    @Override
                    public final void onPromoLoaded(com.ixdebex.mobiletr.network.protocol.response.GetDettagliPromoResponse response) {
                        RestaurantMapFragment.this.listener.hideProgress();
                        // Only the first promotion in the response is shown; a null or empty array
                        // leaves the container's visibility as it was.
                        if (response.getPromozioni() != null && response.getPromozioni().length > 0) {
                            com.ixdebex.model.promozioni.Promozione promozione = response.getPromozioni()[0];
                            RestaurantMapFragment.this.promoContainer.setVisibility(0);
                            ((TextView) RestaurantMapFragment.this.getView()
                                    .findViewById(com.ixdebex.mobiletr.R.id.promo_expanded_message))
                                    .setText(promozione.getDescrizionePromozione());
                            ((TextView) RestaurantMapFragment.this.getView()
                                    .findViewById(com.ixdebex.mobiletr.R.id.promo_title))
                                    .setText(promozione.getTitoloPromozione());
                            ((TextView) RestaurantMapFragment.this.getView()
                                    .findViewById(com.ixdebex.mobiletr.R.id.promo_subtitle))
                                    .setText(promozione.getSottotitoloPromozione());
                            ((TextView) RestaurantMapFragment.this.getView()
                                    .findViewById(com.ixdebex.mobiletr.R.id.promo_expanded_limit))
                                    .setText(promozione.getTerminiCondizioniPromozione());
                            // The click listener gets the restaurant and the shown promotion so
                            // the expanded block can be toggled for this promo.
                            RestaurantMapFragment.this.promoContainer.setOnClickListener(new PromoClickListener(this,
                                    details, promozione));
                        }
                    }

                    // This callback and onError do not call hideProgress.
                    @Override
                    public final void onStatusCode(String s) {
                        if (s.equals("201")) {
                            RestaurantMapFragment.this.listener.showSection(96, true, new Object[0]);
                        }
                    }

                    @Override
                    public final void onEmpty() {
                        RestaurantMapFragment.this.promoContainer.setVisibility(8);
                        RestaurantMapFragment.this.listener.hideProgress();
                    }

                    @Override
                    public final void onNetworkError() {
                        RestaurantMapFragment.this.promoContainer.setVisibility(8);
                        RestaurantMapFragment.this.listener.hideProgress();
                    }

                    @Override
                    public final void onTimeout() {
                        RestaurantMapFragment.this.promoContainer.setVisibility(8);
                        RestaurantMapFragment.this.listener.hideProgress();
                    }

                    @Override
                    public final void onServerError() {
                        RestaurantMapFragment.this.promoContainer.setVisibility(8);
                        RestaurantMapFragment.this.listener.hideProgress();
                    }

                    @Override
                    public final void onGenericError() {
                        RestaurantMapFragment.this.promoContainer.setVisibility(8);
                        RestaurantMapFragment.this.listener.hideProgress();
                    }

                    @Override
                    public final void onError(String message, int code) {
                        RestaurantMapFragment.this.listener.handleErrorCode(code);
                    }
                };
                DettagliPromoRequest request = new DettagliPromoRequest("a", memberCode, callback);
                // Promo details go to the auxiliary executor, so they do not queue behind requests
                // on the default executor.
                networkManager.auxiliaryExecutor.execute(request);
                return;
            }
            promoContainer.setVisibility(8);
        }
    }

    /**
     * Looks up the favourite by username and the exact coordinate strings, so the same place
     * stored with differently formatted coordinates does not match; with no favourites store it
     * returns false.
     */
    public boolean isFavorite(com.ixdebex.model.tripadvisor.TripAdvisorRestaurant restaurant) {
        AppDatabase favorites = getListener().getFavoritesStore();
        String userCode = SessionPrefs.getUsername(getActivity());
        String latitude = restaurant.getRestaurant().getLatitude();
        String longitude = restaurant.getRestaurant().getLongitude();
        return (favorites != null ? favorites.getFavorite(userCode, latitude, longitude) : null) != null;
    }

    /**
     * Shows the delivery/takeaway block when either applies. i is 1 when there is private or
     * third-party delivery. The delivery subtitle is built line by line: first the private
     * delivery label, then one line per third-party service with a prefix label and its
     * description. Private plus two services gives three lines joined by newlines.
     */
    void showDeliveryInfo() {
        boolean hasTakeAway = currentRestaurant.getRestaurant().hasTakeAway();
        boolean hasPrivateDelivery = currentRestaurant.getRestaurant().hasPrivateDelivery();
        int i;
        if (!hasPrivateDelivery && !currentRestaurant.getRestaurant().hasThirdpartyDelivery()) {
            i = 0;
        } else {
            i = 1;
        }
        if (getView() != null) {
            View view = getView().findViewById(com.ixdebex.mobiletr.R.id.containerDelivery);
            View deliveryTitle = getView().findViewById(com.ixdebex.mobiletr.R.id.delivery_title);
            TextView deliverySubtitle = (TextView) getView().findViewById(com.ixdebex.mobiletr.R.id.delivery_subtitle);
            View takeawaySubtitle = getView().findViewById(com.ixdebex.mobiletr.R.id.takeaway_subtitle);
            View takeawayTitle = getView().findViewById(com.ixdebex.mobiletr.R.id.takeaway_title);
            View deliveryDivider = getView().findViewById(com.ixdebex.mobiletr.R.id.divider_delivery);
            // The block and its divider are GONE only when there is neither takeaway nor delivery
            // of any kind.
            view.setVisibility(!hasTakeAway && i == 0 ? 8 : 0);
            deliveryDivider.setVisibility(hasTakeAway || i != 0 ? 0 : 8);
            if (i != 0) {
                deliveryTitle.setVisibility(0);
                String string;
                if (hasPrivateDelivery) {
                    string = getResources().getString(2131820758);
                } else {
                    string = "";
                }
                ArrayList<com.ixdebex.model.restaurant.ThirdPartyDelivery> thirdPartyDeliveries = currentRestaurant.getRestaurant()
                        .getThirdPartyDeliveries();
                if (thirdPartyDeliveries != null && thirdPartyDeliveries.size() > 0) {
                    // A newline after the private label is only needed when third-party lines
                    // follow it.
                    if (hasPrivateDelivery) {
                        string = new StringBuilder().append(string).append("\n").toString();
                    }
                    for (int i1 = 0; i1 < thirdPartyDeliveries.size(); i1++) {
                        com.ixdebex.model.restaurant.ThirdPartyDelivery delivery = thirdPartyDeliveries.get(i1);
                        // Lines after the first third-party entry get a leading newline, so the
                        // text never ends in a blank line.
                        if (i1 > 0) {
                            string = new StringBuilder().append(string).append("\n").toString();
                        }
                        string = new StringBuilder().append(string).append(getResources().getString(2131820757))
                                .append(" ").append(delivery.getDescription()).toString();
                    }
                }
                deliverySubtitle.setText(string);
                deliverySubtitle.setVisibility(0);
            }
            if (hasTakeAway) {
                takeawayTitle.setVisibility(0);
                takeawaySubtitle.setVisibility(0);
            }
        }
    }

    /**
     * Fills up to three badges in the fixed order delivery, takeaway, promo, each feature taking
     * the next free slot. badge1 shows if any feature applies, badge2 if at least two, and badge3
     * only if all three. With delivery and promo only, badge1 gets delivery, badge2 gets promo and
     * badge3 stays GONE.
     */
    void showBadges() {
        boolean hasTakeAway = currentRestaurant.getRestaurant().hasTakeAway();
        boolean hasPrivateDelivery = currentRestaurant.getRestaurant().hasPrivateDelivery();
        int i = 0;
        int i1;
        if (!hasPrivateDelivery && !currentRestaurant.getRestaurant().hasThirdpartyDelivery()) {
            i1 = 0;
        } else {
            i1 = 1;
        }
        boolean promo = currentRestaurant.getRestaurant().isPromo();
        if (getView() != null) {
            TextView badge1 = (TextView) getView().findViewById(com.ixdebex.mobiletr.R.id.badge_1);
            TextView badge2 = (TextView) getView().findViewById(com.ixdebex.mobiletr.R.id.badge_2);
            TextView badge3 = (TextView) getView().findViewById(com.ixdebex.mobiletr.R.id.badge_3);
            badge1.setVisibility(!hasTakeAway && i1 == 0 && !promo ? 8 : 0);
            badge2.setVisibility(hasTakeAway && (i1 != 0 || promo) || i1 != 0 && promo ? 0 : 8);
            // i is 0 (VISIBLE), so badge3 is visible only when takeaway, delivery and promo are
            // all true.
            badge3.setVisibility(!hasTakeAway || i1 == 0 || !promo ? 8 : i);
            if (i1 != 0) {
                badge1.setText(getResources().getString(2131820791));
                badge1.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.shape_square_button_delivery);
                badge1.setTextColor(getView().getResources().getColor(com.ixdebex.mobiletr.R.color.delivery_text));
                if (hasTakeAway) {
                    badge2.setText(getResources().getString(2131821323));
                    badge2.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.shape_square_button_takeaway);
                    badge2.setTextColor(getView().getResources().getColor(com.ixdebex.mobiletr.R.color.takeAway_text));
                    if (promo) {
                        badge3.setText(getResources().getString(2131821185));
                        badge3.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.shape_square_button_promo);
                        badge3.setTextColor(getView().getResources().getColor(com.ixdebex.mobiletr.R.color.promo_text));
                        return;
                    }
                } else if (promo) {
                    // In this one case the promo text is the literal "Promo" rather than the
                    // string resource used in the other promo branches.
                    badge2.setText("Promo");
                    badge2.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.shape_square_button_promo);
                    badge2.setTextColor(getView().getResources().getColor(com.ixdebex.mobiletr.R.color.promo_text));
                    return;
                }
            } else if (hasTakeAway) {
                badge1.setText(getResources().getString(2131821323));
                badge1.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.shape_square_button_takeaway);
                badge1.setTextColor(getView().getResources().getColor(com.ixdebex.mobiletr.R.color.takeAway_text));
                if (promo) {
                    badge2.setText(getResources().getString(2131821185));
                    badge2.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.shape_square_button_promo);
                    badge2.setTextColor(getView().getResources().getColor(com.ixdebex.mobiletr.R.color.promo_text));
                    return;
                }
            } else if (promo) {
                badge1.setText(getResources().getString(2131821185));
                badge1.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.shape_square_button_promo);
                badge1.setTextColor(getView().getResources().getColor(com.ixdebex.mobiletr.R.color.promo_text));
            }
        }
    }

    /**
     * Fills the sheet's header; a null restaurant leaves it as it was. The distance is parsed as
     * whole metres, so a non-numeric value throws NumberFormatException.
     */
    void showHeader(com.ixdebex.model.tripadvisor.TripAdvisorRestaurant restaurant) {
        if (restaurant != null) {
            com.ixdebex.model.restaurant.Restaurant details = restaurant.getRestaurant();
            String name = details.getName();
            Number numReviews = restaurant.getNumReviews();
            String s = o.TextFormatter.format(details.getAddressAndCity());
            nameText.setText(o.TextFormatter.format(name));
            int parseInt = Integer.parseInt(restaurant.getDistance());
            String s1;
            // Below 2000 the distance is shown in metres ("850 m"); from 2000 up it is shown in
            // kilometres with two decimals in Italian format, so 2500 becomes "2,50 Km".
            if (parseInt < 2000) {
                distanceIcon.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.man);
                s1 = String.valueOf(new StringBuilder().append(parseInt).append(" m").toString());
            } else {
                distanceIcon.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.man);
                s1 = new StringBuilder()
                        .append(String.format(Locale.ITALIAN, "%.2f", Float.valueOf(parseInt / 1000.0F))).append(" Km")
                        .toString();
            }
            distanceText.setText(s1);
            RestaurantMapFragment fragment = this;
            distanceContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Builds a geo: query with the coordinates and the name in brackets; the name
                    // is URL-encoded but spaces are left as they are.
                    intent.setData(Uri.parse(new StringBuilder().append("geo:0,0?q=").append(details.getLatitude())
                            .append(",").append(details.getLongitude()).append("(").append(Uri.encode(details.getName(), " ")).append(")")
                            .toString()));
                    // The intent is bound to the Google Maps app package, so startActivity fails
                    // if that app is not installed.
                    intent.setPackage("com.google.android.apps.maps");
                    fragment.startActivity(intent);
                }
            });
            addressText.setText(s);
            Number rating = restaurant.getRating();
            if (rating != null) {
                ratingBar.setVisibility(0);
                ratingBar.setRating(rating.floatValue());
            } else {
                ratingBar.setVisibility(8);
            }
            if (numReviews != null) {
                // Errors from the plurals lookup are swallowed, leaving the previous rating text.
                try {
                    ratingValueText.setText(getResources()
                            .getQuantityString(2131689474, numReviews.intValue(), numReviews));
                } catch (Exception e) {}
            }
            // The QR-code and contactless rows each follow their own payment flag, shown or hidden
            // as a pair.
            if (details.isRemotePaymentEnabled()) {
                qrCodeText.setVisibility(0);
                barcodeImage.setVisibility(0);
            } else {
                qrCodeText.setVisibility(8);
                barcodeImage.setVisibility(8);
            }
            if (details.isNfcPaymenEnabled()) {
                contactlessText.setVisibility(0);
                contactlessImage.setVisibility(0);
                return;
            }
            contactlessText.setVisibility(8);
            contactlessImage.setVisibility(8);
        }
    }

    /**
     * Fills features, category, review count, phone and the review breakdown.
     */
    void showDetails(com.ixdebex.model.tripadvisor.TripAdvisorRestaurant restaurant) {
        if (restaurant != null) {
            com.ixdebex.model.restaurant.Restaurant restaurant1 = restaurant.getRestaurant();
            boolean food = restaurant1.isFood();
            int i = 1;
            int i1 = 8;
            int i2 = 0;
            // Chips appear in the order gluten-free, vegetarian, food, up to three per row without
            // scrolling; the block is GONE when none applies.
            if (!food && !restaurant1.isCeliaci() && !restaurant1.isVegetariano()) {
                featuresContainer.setVisibility(8);
            } else {
                List<String> list = new ArrayList<>();
                if (restaurant1.isCeliaci()) {
                    list.add("GLUTEN_FREE");
                }
                if (restaurant1.isVegetariano()) {
                    list.add("VEGETARIAN");
                }
                if (restaurant1.isFood()) {
                    list.add("FOOD");
                }
                FeatureChipsAdapter adapter = new FeatureChipsAdapter(list);
                androidx.recyclerview.widget.RecyclerView view = (androidx.recyclerview.widget.RecyclerView) getView()
                        .findViewById(com.ixdebex.mobiletr.R.id.caratteristicheRV);
                com.beloo.widget.chipslayoutmanager.ChipsLayoutManager.Builder builder = com.beloo.widget.chipslayoutmanager.ChipsLayoutManager.newBuilder(getActivity());
                builder.setMaxViewsInRow(3);
                builder.setScrollingEnabled(false);
                builder.setOrientation(com.beloo.widget.chipslayoutmanager.ChipsLayoutManager.HORIZONTAL);
                view.setLayoutManager(builder.build());
                view.setAdapter(adapter);
                featuresContainer.setVisibility(0);
            }
            if (restaurant.getCategory() != null) {
                categoryTitle.setVisibility(0);
                categoryText.setVisibility(0);
                // Capitalises only the first letter: "PIZZERIA" becomes "Pizzeria". An empty
                // category makes substring throw, and both callers catch that.
                categoryText.setText(new StringBuilder()
                        .append(restaurant.getCategory().toUpperCase().substring(0, 1))
                        .append(restaurant.getCategory().toLowerCase().substring(1)).toString());
            } else {
                categoryTitle.setVisibility(8);
                categoryText.setVisibility(8);
            }
            Number numReviews = restaurant.getNumReviews();
            if (numReviews != null) {
                // The string resource holds a "$number" placeholder that is replaced with the raw
                // count.
                reviewsCountText.setText(getResources().getString(2131820778).replace("$number", String.valueOf(numReviews)));
            }
            String phone = restaurant1.getFirstPhoneNumber();
            phoneText.setVisibility(TextUtils.isEmpty(phone) ? 8 : 0);
            phoneText.setText(phone);
            RestaurantMapFragment fragment = this;
            // The click handler checks the phone number again, so tapping an empty, hidden row
            // does nothing.
            phoneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view1) {
                    if (!TextUtils.isEmpty(phone)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(new StringBuilder().append("tel:").append(phone).toString()));
                        fragment.startActivity(intent);
                    }
                }
            });
            List<com.ixdebex.model.tripadvisor.Review> reviews = restaurant.getReviews();
            // The review section needs a review-site id and at least one review; otherwise i
            // becomes 0 and the "missing" message is shown instead.
            if (restaurant1.getTripAdvisorId() == null || reviews == null || reviews.size() <= 0) {
                i = 0;
            }
            // The layout becomes INVISIBLE (4), keeping its space, while the details become GONE
            // (8).
            tripAdvisorLayout.setVisibility(i != 0 ? 0 : 4);
            tripAdvisorDetails.setVisibility(i != 0 ? 0 : i1);
            tripAdvisorMissingMessage.setVisibility(i == 0 ? 0 : 4);
            if (i != 0) {
                if (numReviews != null) {
                    i2 = numReviews.intValue();
                }
                // Every star bar's maximum is the total review count, or 0 when unknown, so each
                // bar shows its share of all reviews.
                fiveStarsProgress.setMax(i2);
                fourStarsProgress.setMax(i2);
                threeStarsProgress.setMax(i2);
                twoStarsProgress.setMax(i2);
                oneStarProgress.setMax(i2);
                com.ixdebex.model.tripadvisor.RatingScore ratingScore = restaurant.getRatingScore();
                if (ratingScore != null) {
                    int cinque = ratingScore.getCinque();
                    int quattro = ratingScore.getQuattro();
                    int tre = ratingScore.getTre();
                    int due = ratingScore.getDue();
                    int uno = ratingScore.getUno();
                    fiveStarsProgress.setProgress(cinque);
                    fourStarsProgress.setProgress(quattro);
                    threeStarsProgress.setProgress(tre);
                    twoStarsProgress.setProgress(due);
                    oneStarProgress.setProgress(uno);
                }
                // The totals are read back from the bars, and ProgressBar clamps progress to its
                // maximum; with a maximum of 120, a five-star count of 80 shows "80", but a count
                // above 120 would show "120".
                oneStarTotal.setText(String.valueOf(oneStarProgress.getProgress()));
                twoStarsTotal.setText(String.valueOf(twoStarsProgress.getProgress()));
                threeStarsTotal.setText(String.valueOf(threeStarsProgress.getProgress()));
                fourStarsTotal.setText(String.valueOf(fourStarsProgress.getProgress()));
                fiveStarsTotal.setText(String.valueOf(fiveStarsProgress.getProgress()));
                ReviewsAdapter reviewsAdapter = this.reviewsAdapter;
                // The adapter's list is replaced by reference and the whole list is redrawn.
                reviewsAdapter.items = reviews;
                reviewsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hides the keyboard again, and resumes the map.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ((InputMethodManager) getActivity().getSystemService("input_method"))
                .hideSoftInputFromWindow(getView().getWindowToken(), 0);
        mapView.onResume();
        // The peek height is adjusted once, after the first layout, when it is still 0. The
        // listener removes itself and then adds the peek container's height plus 100 px; with a
        // 240 px container and a 1800 px parent, peekHeight becomes 340 and collapsedOffset 1460.
        if (bottomSheetBehavior.peekHeight == 0) {
            RestaurantMapFragment fragment = this;
            peekContainer.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    fragment.peekContainer.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
                    int peekHeight = fragment.bottomSheetBehavior.peekHeight;
                    int height = fragment.peekContainer.getHeight();
                    com.ixdebex.mobiletr.widget.CustomBottomSheetBehavior behavior = fragment.bottomSheetBehavior;
                    int i = peekHeight + height + 100;
                    behavior.peekHeight = Math.max(0, i);
                    behavior.collapsedOffset = behavior.parentHeight - i;
                }
            });
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public final void onStop() {
        // All pending network requests are cancelled when the screen stops, including area
        // searches and promo loads.
        getListener().getNetworkManager().cancelAll();
        mapView.onStop();
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
        // The adapter is detached after super.onDestroy, so the schedule list no longer holds it.
        timeScheduleRecycler.setAdapter(null);
    }

    @Override
    public final void onPause() {
        super.onPause();
        mapView.onPause();
        if (getView() != null) {
            // Plays the exit animation while the view still exists.
            getView().startAnimation(AnimationUtils.loadAnimation(getActivity(), 2130772026));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mapView.onSaveInstanceState(bundle);
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Sets up the map and its pins once it exists. The top padding keeps map controls and centring
     * clear of the overlaid toolbar. My-location is only turned on after the host confirms the
     * permission.
     */
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        getListener().hideProgress();
        this.map = googleMap;
        googleMap.setPadding(0, (int) getResources().getDimension(2131165405), 0, 0);
        RestaurantMapFragment fragment = this;
        getListener().requestLocationPermission(new mobile.core.app.callback.PermissionCallback() {
            @Override
            public final void onPermissionChecked() {
                fragment.map.setMyLocationEnabled(true);
            }
        });
        // Zoom is limited to level 6 or closer, and rotation, the map toolbar and the my-location
        // button are turned off.
        googleMap.setMinZoomPreference(6.0F);
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        // The ClusterManager gets marker clicks and camera-idle events, so it reclusters when the
        // camera stops and routes pin taps to onClusterItemClick.
        googleMap.setOnMarkerClickListener(clusterManager = new ClusterManager<>(getActivity(), googleMap));
        googleMap.setOnCameraIdleListener(clusterManager);
        googleMap.setOnMapClickListener(this);
        googleMap.setOnCameraMoveListener(this);
        CountClusterRenderer renderer = new CountClusterRenderer(getActivity(), googleMap, clusterManager);
        clusterRenderer = renderer;
        // Swaps in the custom renderer and hands the existing listeners over to it
        ClusterManager<RestaurantMarker> manager = clusterManager;
        manager.setRenderer(renderer);
        // The custom renderer must be set before the first cluster() call and before pins are
        // added.
        manager.cluster();
        ClusterManager<RestaurantMarker> manager1 = clusterManager;
        manager1.setOnClusterClickListener(this);
        ClusterManager<RestaurantMarker> manager2 = clusterManager;
        manager2.setOnClusterItemClickListener(this);
        // Starts at zoom 16 on the argument coordinates, before any sheet state or selection
        // changes.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude.doubleValue(),
                longitude.doubleValue()), 16.0F));
        AbstractCollection collection = restaurants;
        if (collection != null && collection.size() > 0) {
            for (com.ixdebex.model.tripadvisor.TripAdvisorRestaurant restaurant : restaurants) {
                // Adds a normal pin for each visible restaurant, skipping any whose name equals
                // the current restaurant's; that one gets a selected pin below, and other places
                // with the same name are skipped too.
                if (restaurant.isVisible() && (this.currentRestaurant == null
                        || !restaurant.getRestaurant().getName().equals(this.currentRestaurant.getRestaurant().getName()))) {
                    addMarker(restaurant, com.ixdebex.mobiletr.R.drawable.map_pin_normal);
                }
            }
            if (restaurants.size() > 0 && this.currentRestaurant == null) {
                // The delay posts the sheet change after the current layout pass.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        fragment.setBottomSheetState(6);
                    }
                }, 100L);
            }
            com.ixdebex.model.tripadvisor.TripAdvisorRestaurant current = this.currentRestaurant;
            if (current != null && current.getRestaurant() != null) {
                addMarker(this.currentRestaurant, com.ixdebex.mobiletr.R.drawable.map_pin_selected);
                // With a preselected restaurant, clusters need at least 20 pins, so nearby pins
                // stay separate around it; otherwise 5 pins are enough. onCameraMove later resets
                // it to 5.
                clusterRenderer.setMinClusterSize(20);
                selectRestaurant(this.currentRestaurant);
                setBottomSheetState(5);
            } else {
                clusterRenderer.setMinClusterSize(5);
            }
        } else {
            if (this.currentRestaurant == null) {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        fragment.setBottomSheetState(6);
                    }
                }, 100L);
            }
            com.ixdebex.model.tripadvisor.TripAdvisorRestaurant current = this.currentRestaurant;
            if (current != null && current.getRestaurant() != null) {
                addMarker(this.currentRestaurant, com.ixdebex.mobiletr.R.drawable.map_pin_selected);
                selectRestaurant(this.currentRestaurant);
            }
        }
        // Without a shown restaurant, the sheet goes straight to state 6.
        if (detailRestaurant == null) {
            setBottomSheetState(6);
        }
    }

    /**
     * Wraps the restaurant in a marker with the given pin drawable. Before onMapReady the
     * ClusterManager is null and the pin is dropped, not queued. It does not recluster, so callers
     * must call cluster() for the pin to appear.
     */
    final void addMarker(com.ixdebex.model.tripadvisor.TripAdvisorRestaurant restaurant, int i) {
        com.ixdebex.model.restaurant.Restaurant restaurant1 = restaurant.getRestaurant();
        double parseDouble = Double.parseDouble(restaurant1.getLatitude());
        double parseDouble1 = Double.parseDouble(restaurant1.getLongitude());
        RestaurantMarker marker = new RestaurantMarker(parseDouble, parseDouble1, restaurant,
                BitmapDescriptorFactory.fromResource(i));
        ClusterManager<RestaurantMarker> manager = clusterManager;
        if (manager != null) {
            manager.addItem(marker);
        }
    }

    @Override
    public final String getTitle() {
        return getResources().getString(2131820667);
    }

    /**
     * Makes the restaurant the sheet's subject and refreshes every sheet section; a restaurant
     * without inner data is ignored. The favourite icon reflects the stored favourites.
     */
    void selectRestaurant(com.ixdebex.model.tripadvisor.TripAdvisorRestaurant tripAdvisorRestaurant) {
        com.ixdebex.model.restaurant.Restaurant restaurant = tripAdvisorRestaurant.getRestaurant();
        if (restaurant != null) {
            this.detailRestaurant = tripAdvisorRestaurant;
            boolean favorite = isFavorite(tripAdvisorRestaurant);
            favoriteButton.setImageResource(favorite ? com.ixdebex.mobiletr.R.drawable.ic_preferiti_on
                    : com.ixdebex.mobiletr.R.drawable.ic_preferiti_off);
            showHeader(tripAdvisorRestaurant);
            try {
                showDetails(tripAdvisorRestaurant);
            } catch (Exception e) {}
            showBadges();
            loadPromo();
            showDeliveryInfo();
            com.ixdebex.mobiletr.widget.CustomBottomSheetBehavior behavior = bottomSheetBehavior;
            if (behavior != null) {
                int state = behavior.state;
                // The sheet only moves to state 5 from state 2 or 6, so a sheet already in another
                // state is left where it is.
                if (state == 2 || state == 6) {
                    setBottomSheetState(5);
                }
            }
            if (AnalyticsTracker.getInstance() == null) {
                AnalyticsTracker.setInstance(new AnalyticsTracker());
            }
            AnalyticsTracker tracker;
            NullChecks.checkNotNull(tracker = AnalyticsTracker.getInstance());
            tracker.trackMerchantDetails(getActivity(), getListener(), false, null,
                    new StringBuilder().append("Mappa - ").append(restaurant.getName()).toString(), null, null, null,
                    "mappa locali>selected", "cerca locali", "element detail", null, null, null,
                    tripAdvisorRestaurant.getDistance(), restaurant.getMemberCode(), Boolean.valueOf(favorite), restaurant.getName(),
                    Boolean.valueOf(restaurant.isPromo()), tripAdvisorRestaurant.getRating(), "fisico",
                    getPaymentMethods(restaurant));
        }
    }

    @Override
    public final void onMapClick(LatLng lng) {
        setBottomSheetState(6);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(com.ixdebex.mobiletr.R.drawable.map_pin_normal);
        for (Iterator iterator = Collections.unmodifiableCollection(clusterManager.getMarkerCollection().getMarkers())
                .iterator(); iterator.hasNext();) {
            Marker marker = (Marker) iterator.next();
            marker.setIcon(descriptor);
        }
    }

    /**
     * The flag must be set before setState so the behaviour knows whether state 6 was asked for;
     * any other state clears it. Before the view exists this does nothing.
     */
    final void setBottomSheetState(int i) {
        com.ixdebex.mobiletr.widget.CustomBottomSheetBehavior behavior = bottomSheetBehavior;
        if (behavior != null) {
            behavior.halfExpandedRequested = i == 6;
            bottomSheetBehavior.setState(i);
        }
    }

    /**
     * Fires many times during a single camera move; the 1 km check in searchAround keeps this from
     * sending a request each time. Searching only happens once some restaurants are already known.
     */
    @Override
    public final void onCameraMove() {
        clusterRenderer.setMinClusterSize(5);
        AbstractCollection collection = restaurants;
        if (collection != null && !collection.isEmpty()) {
            CameraPosition cameraPosition = map.getCameraPosition();
            searchAround(cameraPosition.target.latitude, cameraPosition.target.longitude);
        }
    }

    // Loads the restaurants around a point unless an earlier search was made within 1 km of it
    private void searchAround(double latitude, double longitude) {
        // The loop stops with i = 0 at the first earlier area whose rounded distance is under 1000
        // m, and ends with i = 1 when none is that close. An area 700 m away means no request;
        // areas 1200 m and 3000 m away mean a new search.
        Iterator<SearchArea> iterator = searchedAreas.iterator();
        int i;
        float[] fs;
        do {
            boolean hasNext = iterator.hasNext();
            i = 0;
            if (!hasNext) {
                i = 1;
                break;
            }
            SearchArea searched = iterator.next();
            double areaLatitude = searched.latitude;
            double areaLongitude = searched.longitude;
            float[] fs1;
            fs = fs1 = new float[3];
            android.location.Location.distanceBetween(latitude, longitude, areaLatitude, areaLongitude, fs1);
        } while (Math.round(fs[0]) >= 1000);
        if (i != 0) {
            // The area is recorded before the request, so camera moves made while it is pending do
            // not repeat it; every failure callback removes this same instance again.
            SearchArea area = new SearchArea(latitude, longitude, (byte) 0);
            searchedAreas.add(area);
            getListener().run();
            RestaurantMapFragment fragment = this;
            // The values 1, 800 and "0" are passed as given to the coordinate request.
            getListener().getNetworkManager()
                    .addCoordinateRequest(Double.valueOf(latitude), Double.valueOf(longitude), 1, 800, "0",
                    new RequestTask.Callback() {
                @Override
                public final void onRestaurantsLoaded(ArrayList<com.ixdebex.model.restaurant.Restaurant> list) {
                    for (com.ixdebex.model.restaurant.Restaurant restaurant : list) {
                        ArrayList<com.ixdebex.model.tripadvisor.TripAdvisorRestaurant> list1 = fragment.restaurants;
                        int i1;
                        checked: {
                            // The labelled blocks set i1 to 1 when a matching member code was
                            // found and to 0 when the list is null or has no match.
                            notFound: {
                                if (list1 != null) {
                                    Iterator<com.ixdebex.model.tripadvisor.TripAdvisorRestaurant> iterator1 = list1.iterator();
                                    do {
                                        if (!iterator1.hasNext()) {
                                            break notFound;
                                        }
                                    } while (!iterator1.next().getRestaurant().getMemberCode()
                                            .equals(restaurant.getMemberCode()));
                                    i1 = 1;
                                    break checked;
                                }
                            }
                            i1 = 0;
                        }
                        if (i1 == 0) {
                            double doubleValue = fragment.latitude.doubleValue();
                            double doubleValue1 = fragment.longitude.doubleValue();
                            double parseDouble = Double.parseDouble(restaurant.getLatitude());
                            double parseDouble1 = Double.parseDouble(restaurant.getLongitude());
                            float[] fs2;
                            float[] fs3 = fs2 = new float[3];
                            android.location.Location.distanceBetween(doubleValue, doubleValue1, parseDouble,
                                    parseDouble1, fs2);
                            int round = Math.round(fs3[0]);
                            com.ixdebex.model.tripadvisor.TripAdvisorRestaurant restaurant1 = new com.ixdebex.model.tripadvisor.TripAdvisorRestaurant();
                            restaurant1.setDistance(String.valueOf(round));
                            restaurant1.setRestaurant(restaurant);
                            if (fragment.restaurants == null) {
                                fragment.restaurants = new ArrayList<>();
                            }
                            fragment.restaurants.add(restaurant1);
                            // With a search filter active, every new restaurant is still stored,
                            // but only those the host reports as visible get a pin.
                            if (fragment.listener.getSearchFilter() != null) {
                                if (fragment.listener.isRestaurantVisible(restaurant1)) {
                                    fragment.addMarker(restaurant1, com.ixdebex.mobiletr.R.drawable.map_pin_normal);
                                }
                                continue;
                            }
                            fragment.addMarker(restaurant1, com.ixdebex.mobiletr.R.drawable.map_pin_normal);
                        }
                    }
                    // One cluster() call after the whole batch shows all the new pins at once.
                    if (fragment.clusterManager != null) {
                        fragment.clusterManager.cluster();
                    }
                    fragment.listener.hideProgress();
                }

                // Failures remove the area so a later camera move can search it again;
                // onResultCode and onError leave it recorded.
                @Override
                public final void onErrorMessage(String s) {
                    fragment.listener.hideProgress();
                    fragment.searchedAreas.remove(area);
                }

                @Override
                public final void onResultCode(String s) {
                    if (s.equals("201")) {
                        fragment.listener.showSection(96, true, new Object[0]);
                    }
                }

                @Override
                public final void onNetworkError() {
                    fragment.listener.hideProgress();
                    fragment.searchedAreas.remove(area);
                }

                @Override
                public final void onTimeout() {
                    fragment.listener.hideProgress();
                    fragment.searchedAreas.remove(area);
                }

                @Override
                public final void onCancelled() {
                    fragment.listener.hideProgress();
                    fragment.searchedAreas.remove(area);
                }

                @Override
                public final void onGenericError() {
                    fragment.listener.hideProgress();
                    fragment.searchedAreas.remove(area);
                }

                @Override
                public final void onError(String message, int code) {
                    fragment.listener.handleErrorCode(code);
                }
            });
        }
    }

    /**
     * Wraps a plain restaurant with its distance from the start point, in rounded metres; for
     * example, 1234.6 m is stored as "1235". The other constructor fields are null.
     */
    public final com.ixdebex.model.tripadvisor.TripAdvisorRestaurant toTripAdvisorRestaurant(com.ixdebex.model.restaurant.Restaurant restaurant) {
        double doubleValue = latitude.doubleValue();
        double doubleValue1 = longitude.doubleValue();
        double parseDouble = Double.parseDouble(restaurant.getLatitude());
        double parseDouble1 = Double.parseDouble(restaurant.getLongitude());
        float[] fs;
        float[] fs1 = fs = new float[3];
        android.location.Location.distanceBetween(doubleValue, doubleValue1, parseDouble, parseDouble1, fs);
        int round = Math.round(fs1[0]);
        com.ixdebex.model.tripadvisor.TripAdvisorRestaurant restaurant1 = new com.ixdebex.model.tripadvisor.TripAdvisorRestaurant(restaurant,
                null, null, null, null, null, null, null);
        restaurant1.setDistance(String.valueOf(round));
        return restaurant1;
    }

    /**
     * A favourite opened here is shown once its distance from the user (and TripAdvisor's details,
     * where it has an id) are known: its pin, selected, when the map is there; else onMapReady
     * shows it.
     */
    public final void showRestaurant(com.ixdebex.model.tripadvisor.TripAdvisorRestaurant restaurant) {
        // Does nothing when the fragment is detached, has no view or has no map yet.
        if (isAdded() && getView() != null && map != null) {
            addMarker(restaurant, com.ixdebex.mobiletr.R.drawable.map_pin_selected);
            // cluster() is needed here because addMarker does not redraw.
            clusterManager.cluster();
            selectRestaurant(restaurant);
        }
    }

    @Override
    public final void onFavoriteRemoved() {
        // Only resets the icon, and only if the button exists.
        ImageView button = this.favoriteButton;
        if (button != null) {
            button.setImageResource(com.ixdebex.mobiletr.R.drawable.ic_preferiti_off);
        }
    }

    /**
     * Zooms one level in on the cluster's centre over 300 ms; returning true stops the default
     * cluster handling.
     */
    @Override
    public final boolean onClusterClick(Cluster<RestaurantMarker> cluster) {
        GoogleMap googleMap = this.map;
        if (googleMap != null) {
            CameraPosition cameraPosition = googleMap.getCameraPosition();
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), cameraPosition.zoom + 1.0F);
            this.map.animateCamera(update, 300, null);
        }
        return true;
    }

    @Override
    public final boolean handleBackPressed() {
        com.ixdebex.mobiletr.widget.CustomBottomSheetBehavior behavior = bottomSheetBehavior;
        // From state 3 or 4, back moves the sheet to state 5 and consumes the press; otherwise
        // false lets the host handle it.
        if (behavior != null && (behavior.state == 4 || bottomSheetBehavior.state == 3)) {
            setBottomSheetState(5);
            return true;
        }
        return false;
    }

    /**
     * Returns a bracketed, lowercased list of payment labels for analytics: both flags give
     * "[s,s1]", one flag gives just its label, and neither gives "[]".
     */
    public final String getPaymentMethods(com.ixdebex.model.restaurant.Restaurant restaurant) {
        String s = getResources().getString(2131820695).toLowerCase();
        String s1 = getResources().getString(2131820695).toLowerCase();
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        if (restaurant.isRemotePaymentEnabled()) {
            if (restaurant.isNfcPaymenEnabled()) {
                builder.append(new StringBuilder().append(s).append(",").append(s1).toString());
            } else {
                builder.append(s);
            }
        } else if (restaurant.isNfcPaymenEnabled()) {
            builder.append(s1);
        }
        return builder.append("]").toString();
    }

    // Slides the toolbar in (show) or out above the screen by changing its top margin
    static void animateToolbar(RestaurantMapFragment fragment, boolean show) {
        // Slides the toolbar by animating its top margin from its current value; hiding moves it
        // up by its own height plus the secondary toolbar's height when that is enabled, so 56 and
        // 40 px give -96. Showing returns it to 0. It does nothing until both toolbars are bound.
        View view = fragment.toolbar;
        if (view != null && fragment.secondaryToolbar != null) {
            int height = view.getHeight();
            int i = fragment.getArguments().getBoolean("ARG_SECONDARY_TOOLBAR_VISIBLE")
                    ? fragment.secondaryToolbar.getHeight() : 0;
            int integer = fragment.getResources().getInteger(android.R.integer.config_shortAnimTime);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fragment.toolbar.getLayoutParams();
            // Starting from the current margin lets a new animation take over smoothly from one
            // still running.
            ValueAnimator animator = ValueAnimator.ofInt(layoutParams.topMargin, !show ? -(height + i) : 0)
                    .setDuration(integer);
            // Each frame's value goes to TopMarginUpdateListener together with the toolbar's
            // layout params.
            animator.addUpdateListener(new TopMarginUpdateListener(fragment, layoutParams));
            animator.addListener(new ToolbarAnimatorListener());
            animator.start();
        }
    }

    /**
     * Replaces scheduledClosures with one accordion section per closure, each with the same title
     * resource, the closure's start and end, and a single row holding its description. The raw
     * list is cast per element, so a non-closure element throws ClassCastException.
     */
    static void buildScheduledClosures(RestaurantMapFragment component, List list) {
        component.scheduledClosures = new ArrayList<>();
        for (com.ixdebex.model.restaurant.ChiusureProgrammate programmate : (List<com.ixdebex.model.restaurant.ChiusureProgrammate>) list) {
            AccordionSection section = new AccordionSection(component.getResources()
                    .getString(2131820681), null);
            section.start = programmate.getInizio();
            section.end = programmate.getFine();
            ArrayList<AccordionRow> list1 = new ArrayList<>();
            list1.add(new AccordionRow(programmate.getDescrizione()));
            section.rows = list1;
            component.scheduledClosures.add(section);
        }
    }

    @Override
    public final boolean showsBackButton() {
        return true;
    }

    @Override
    public final boolean hidesBottomBar() {
        return true;
    }

    @Override
    public final boolean showsToolbar() {
        return false;
    }

    @Override
    public final int getScreenId() {
        return 38;
    }

    public final void onScreenReselected() {}

    /**
     * A searched centre. It has no equals or hashCode, so the HashSet compares instances, and
     * removal works because each callback removes the same instance that was added.
     */
    static final class SearchArea {
        final double latitude;
        final double longitude;

        /**
         * The byte argument is ignored; this constructor just forwards the coordinates.
         */
        SearchArea(double latitude, double longitude, byte b) {
            this(latitude, longitude);
        }

        private SearchArea(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
