/*
 * Handles a click on the restaurant map fragment. It opens a list section with the fragment's
 * coordinates and with the restaurant list stored in its arguments, cancels pending network work,
 * and logs an analytics event.
 */
package o;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

public final class ConfigurationModule implements View.OnClickListener {
    private RestaurantMapFragment fragment;

    public ConfigurationModule(RestaurantMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RestaurantMapFragment mapFragment = this.fragment;
        mapFragment.listener.showSection(38, true, Double.valueOf(mapFragment.latitude), Double.valueOf(mapFragment.longitude), (ArrayList) mapFragment.getArguments().getSerializable("ARG_TRIP_ADVISOR_RESTAURANTS"));
        mapFragment.listener.getNetworkManager().cancelAll();
        // Creates the shared tracker on first use, so getInstance below returns an instance.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        Activity activity = mapFragment.getActivity();
        app.MainView navigationHost = mapFragment.listener;
        // The page tag depends on whether a search filter is set; the same check decides whether
        // the filter labels and filterSummary are sent.
        String page = mapFragment.listener.getSearchFilter() != null ? "page_filter" : "page_search";
        ArrayList<String> pages = new ArrayList<>();
        pages.add(page);
        tracker.trackMerchant(activity, navigationHost, pages, "Mappa", null, null, null, "mappa locali", "cerca locali", "element list", null, null, null,
                mapFragment.listener.getSearchFilter() != null ? "[”pagamenti consentiti”,”tipologia”]" : null,
                mapFragment.listener.getSearchFilter() != null ? mapFragment.filterSummary() : null,
                mapFragment.addressEditText.getText().toString());
    }
}
