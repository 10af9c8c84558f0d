/*
 * Handles the outcome of a location lookup for one restaurant from the results screen. Every
 * outcome closes the loading dialog. A success posts the response to the fragment's listener as a
 * TripAdvisorResultTask. Every other outcome tells the listener that the lookup finished. For
 * not-found and no-result, it also opens a section with a fallback TripAdvisorRestaurant.
 */
package o;

import com.ixdebex.mobiletr.network.protocol.response.TripAdvisorLocationResponse;
import com.ixdebex.model.restaurant.Restaurant;
import com.ixdebex.model.tripadvisor.TripAdvisorRestaurant;

final class RestaurantLookupCallback implements TripAdvisorLocationTask.Callback {
    final ResultsFragment fragment;
    private LoadingDialog loadingDialog;
    private Restaurant restaurant;

    RestaurantLookupCallback(ResultsFragment resultsFragment, LoadingDialog loadingDialog, Restaurant restaurant) {
        this.fragment = resultsFragment;
        this.loadingDialog = loadingDialog;
        this.restaurant = restaurant;
    }

    @Override
    public final void onSuccess(TripAdvisorLocationResponse tripAdvisorLocationResponse) {
        this.loadingDialog.close();
        this.fragment.listener.post(new TripAdvisorResultTask(this, this.restaurant, tripAdvisorLocationResponse));
    }

    @Override
    public final void onError(String str, int i) {
        // The message text is ignored; only the numeric code reaches showError.
        this.fragment.listener.onLookupFinished();
        this.loadingDialog.close();
        this.fragment.listener.showError(i);
    }

    @Override
    public final void onNotFound() {
        this.fragment.listener.onLookupFinished();
        this.loadingDialog.close();
        // Requires the fragment's latitude and longitude to be set, because the fallback's
        // distance is computed from them.
        TripAdvisorRestaurant tripAdvisorRestaurant = ResultsFragment.toTripAdvisorRestaurant(this.fragment, this.restaurant);
        this.fragment.listener.showSection(38, true, tripAdvisorRestaurant, Boolean.valueOf(true));
    }

    @Override
    public final void onNoResult() {
        this.fragment.listener.onLookupFinished();
        this.loadingDialog.close();
        TripAdvisorRestaurant tripAdvisorRestaurant = ResultsFragment.toTripAdvisorRestaurant(this.fragment, this.restaurant);
        this.fragment.listener.showSection(38, true, tripAdvisorRestaurant, Boolean.valueOf(true));
    }

    @Override
    public final void onCancelled() {
        this.fragment.listener.onLookupFinished();
        this.loadingDialog.close();
    }
}
