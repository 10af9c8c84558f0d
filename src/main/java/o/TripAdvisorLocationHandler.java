package o;

import com.ixdebex.mobiletr.network.protocol.response.TripAdvisorLocationResponse;
import com.ixdebex.model.restaurant.Restaurant;

/**
 * The TripAdvisor lookup of a restaurant tapped among the search's name results (40): with an
 * answer, the details (38) open once the user's distance is known; without one, they open with the
 * restaurant alone, its distance from the search point.
 */
final class TripAdvisorLocationHandler implements TripAdvisorLocationTask.Listener {
    final ResultsFragment fragment;
    private final app.MainView host;
    private final Restaurant restaurant;

    TripAdvisorLocationHandler(ResultsFragment fragment, app.MainView host, Restaurant restaurant) {
        this.fragment = fragment;
        this.host = host;
        this.restaurant = restaurant;
    }

    @Override
    public final void onLocation(TripAdvisorLocationResponse response) {
        this.host.hideProgress();
        this.host.postTask(new TripAdvisorLocationCallback(this, this.restaurant, response));
    }

    private void showWithoutDetails() {
        this.host.hideProgress();
        this.host.showSection(38, true, ResultsFragment.toTripAdvisorRestaurant(this.fragment, this.restaurant), Boolean.TRUE);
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
        this.host.hideProgress();
        this.host.handleErrorCode(code);
    }
}
