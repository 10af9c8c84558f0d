/*
 * Routes one TripAdvisor lookup's result for a favourite. A response is posted through the host's
 * listener to a TripAdvisorLocationListener built from this callback, the favourite and the
 * response. Each failure that has no HTTP code falls back to showing the favourite from its own
 * data. The distance given at construction is used only on that fallback path.
 */
package o;

import com.ixdebex.mobiletr.network.protocol.response.TripAdvisorLocationResponse;
import com.ixdebex.model.restaurant.Restaurant;
import com.ixdebex.model.tripadvisor.TripAdvisorRestaurant;

/**
 * TripAdvisor's answer for a favourite opened on the map (38), asked by RestaurantLocationListener:
 * with details, TripAdvisorLocationListener shows them at the user's distance; without, the
 * favourite shows alone at the distance already measured.
 */
final class GeofenceComponentCallback implements TripAdvisorLocationTask.Listener {
    final app.RestaurantMapFragment component;
    private final Restaurant restaurant;
    private final String distance;

    GeofenceComponentCallback(app.RestaurantMapFragment component, Restaurant restaurant, String distance) {
        this.component = component;
        this.restaurant = restaurant;
        this.distance = distance;
    }

    @Override
    public final void onLocation(TripAdvisorLocationResponse response) {
        // The follow-up is posted through the host rather than run here.
        this.component.listener.postTask(new TripAdvisorLocationListener(this, this.restaurant, response));
    }

    /**
     * Converts the favourite and stamps the stored distance string on it. It is recorded as the
     * screen's currentRestaurant before being shown, so the field matches what is on screen.
     */
    private void showWithoutDetails() {
        TripAdvisorRestaurant shown = this.component.toTripAdvisorRestaurant(this.restaurant);
        shown.setDistance(this.distance);
        this.component.currentRestaurant = shown;
        this.component.showRestaurant(shown);
    }

    @Override
    public final void onNoConnection() {
        showWithoutDetails();
    }

    @Override
    public final void onTimeout() {
        showWithoutDetails();
    }

    @Override
    public final void onGenericError() {
        showWithoutDetails();
    }

    @Override
    public final void onRequestFailed() {
        showWithoutDetails();
    }

    @Override
    public final void onFailure() {
        showWithoutDetails();
    }

    @Override
    public final void onHttpError(String error, int code) {
        // This is the only failure without the fallback display: only the status code goes to the
        // host's error handling.
        this.component.listener.handleErrorCode(code);
    }
}
