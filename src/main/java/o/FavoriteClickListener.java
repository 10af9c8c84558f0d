/*
 * Handles a tap on the restaurant map's favorite star. When the selected restaurant is not yet a
 * favorite, it writes one row describing that restaurant, tagged with the logged-in username, into
 * the favorites table, and switches the button to its filled icon. Otherwise it asks the
 * fragment's listener to open section 6 with the restaurant's coordinates. Either way it then
 * reports the tap to the shared analytics tracker, creating that tracker on first use. The insert
 * runs while holding the favorites store's monitor, so other code that locks the same store object
 * cannot write at the same moment.
 */
package o;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.restaurant.Restaurant;

public final class FavoriteClickListener implements View.OnClickListener {
    private app.RestaurantMapFragment component;

    public FavoriteClickListener(app.RestaurantMapFragment component) {
        this.component = component;
    }

    @Override
    public final void onClick(View v) {
        app.RestaurantMapFragment component = this.component;

        String username = SessionPrefs.getUsername(component.getActivity());
        // The coordinates are read before the branch because only the else branch passes them on
        // to showSection.
        Restaurant result = component.currentRestaurant.getRestaurant();
        String latitude = result.getLatitude();
        String longitude = result.getLongitude();

        app.AppDatabase dbHelper = component.getListener().getFavoritesStore();
        // This click never deletes a row; for a restaurant that is already a favorite it only
        // navigates.
        if (!component.isFavorite(component.currentRestaurant)) {
            synchronized (dbHelper) {
                SQLiteDatabase db = dbHelper.dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("username", username);
                values.put("tripAdvisorId", result.getTripAdvisorId());
                values.put("name", result.getName());
                values.put("latitude", result.getLatitude());
                values.put("longitude", result.getLongitude());
                values.put("emails", result.getEmails());
                values.put("address", result.getAddress());
                values.put("phonenumber", result.getPhoneNumbers());
                values.put("city", result.getCity());
                values.put("postalcode", result.getPostalCode());
                values.put("province", result.getDistrict());
                values.put("remotepaymentenabled", result.getRemotePaymentEnabled());
                values.put("nfcpaymentenabled", result.getNfcPaymenEnabled());
                try {
                    // insertOrThrow reports a failed insert, such as a constraint violation, as
                    // SQLException instead of returning -1. It is rethrown unchecked, so the
                    // failure leaves onClick and the icon below is not changed.
                    db.insertOrThrow("favorites", null, values);
                } catch (SQLException sqle) {
                    throw new RuntimeException("Cannot create row.", sqle);
                }
            }
            // The icon is updated outside the lock, and only after the insert has returned
            // normally.
            component.favoriteButton.setImageResource(R.drawable.ic_preferiti_on);
        } else
            component.getListener().showSection(6, false, latitude, longitude);

        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker;
        NullChecks.checkNotNull(tracker = AnalyticsTracker.getInstance());
        // isFavorite is asked again here, so the value it reports reflects the insert just made
        // above.
        tracker.trackMerchantDetails(component.getActivity(), component.getListener(), true, null,
                "Mappa - " + result.getName(), "preferito",
                "cerca locali", "star_" + result.getName(),
                "mappa locali>selected", "cerca locali", "element detail", null, null, null,
                component.currentRestaurant.getDistance(), result.getMemberCode(),
                Boolean.valueOf(component.isFavorite(component.currentRestaurant)), result.getName(),
                Boolean.valueOf(result.isPromo()), component.currentRestaurant.getRating(), "fisico",
                component.getPaymentMethods(result));
    }

}
