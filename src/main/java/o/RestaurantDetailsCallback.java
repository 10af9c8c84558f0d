package o;

import com.ixdebex.mobiletr.network.protocol.response.TripAdvisorLocationResponse;
import com.ixdebex.model.tripadvisor.TripAdvisorRestaurant;

/**
 * The TripAdvisor lookup of a restaurant tapped in the list (39): the details screen (38) opens
 * with what TripAdvisor says of it, or with the list's entry alone when TripAdvisor gives nothing.
 */
final class RestaurantDetailsCallback implements TripAdvisorLocationTask.Listener {
    private final RestaurantMapFragment fragment;
    private final TripAdvisorRestaurant restaurant;

    RestaurantDetailsCallback(RestaurantMapFragment fragment, TripAdvisorRestaurant restaurant) {
        this.fragment = fragment;
        this.restaurant = restaurant;
    }

    @Override
    public final void onLocation(TripAdvisorLocationResponse response) {
        this.fragment.listener.hideProgress();
        TripAdvisorRestaurant details = new TripAdvisorRestaurant(this.restaurant.getRestaurant(), response.getRatingScore(),
                response.getReviews(), response.getName(), response.getNumReviews(), response.getRating(), response.getLocationId(),
                response.getCategory() != null ? response.getCategory().getLocalizedName() : null);
        details.setDistance(this.restaurant.getDistance());
        this.fragment.listener.showSection(38, true, details, Boolean.TRUE);
    }

    private void showWithoutDetails() {
        this.fragment.listener.hideProgress();
        this.fragment.listener.showSection(38, true, this.restaurant, Boolean.TRUE);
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
        this.fragment.listener.hideProgress();
        this.fragment.listener.handleErrorCode(code);
    }
}
