/*
 * Handles the result of the TripAdvisor location lookup for one restaurant chosen on
 * RestaurantMapFragment. A success, a missing connection and a generic failure each hide progress
 * and open section 38 with the fragment's stored list, the restaurant and FALSE; only on success
 * are rating and reviews copied in first. A timeout only hides progress. An HTTP error passes just
 * its status code to the host's handleErrorCode.
 */
package o;

import com.ixdebex.mobiletr.network.protocol.response.TripAdvisorLocationResponse;
import com.ixdebex.model.tripadvisor.TripAdvisorRestaurant;

import java.util.ArrayList;

/**
 * Attaches TripAdvisor rating and reviews to one restaurant, then opens its page together with the
 * stored restaurant list.
 */
final class RestaurantDetailsCallback implements TripAdvisorLocationTask.Listener
{
    private TripAdvisorRestaurant restaurant;
    private RestaurantMapFragment fragment;
    
    RestaurantDetailsCallback(final RestaurantMapFragment fragment, final TripAdvisorRestaurant restaurant) {
        this.fragment = fragment;
        this.restaurant = restaurant;
    }
    
    @Override
    public final void onHttpError(final String message, final int code) {
        // Progress is not hidden on this path, and the message is not used.
        this.fragment.listener.handleErrorCode(code);
    }
    
    @Override
    public final void onLocation(final TripAdvisorLocationResponse tripAdvisorLocationResponse) {
        // The rating and reviews are set before navigating, so the opened page receives them.
        this.restaurant.setRatingScore(tripAdvisorLocationResponse.getRatingScore());
        this.fragment.listener.hideProgress();
        this.restaurant.setReviews(tripAdvisorLocationResponse.getReviews());
        // The list is the full, unfiltered one that handleResults accumulated in the fragment's
        // arguments, not the filtered rows the adapter shows.
        this.fragment.listener.showSection(38, true, (ArrayList)this.fragment.getArguments().getSerializable("ARG_TRIP_ADVISOR_RESTAURANTS"), this.restaurant, Boolean.FALSE);
    }
    
    @Override
    public final void onNoConnection() {
        // On this outcome the page opens without TripAdvisor details.
        this.fragment.listener.hideProgress();
        this.fragment.listener.showSection(38, true, (ArrayList)this.fragment.getArguments().getSerializable("ARG_TRIP_ADVISOR_RESTAURANTS"), this.restaurant, Boolean.FALSE);
    }
    
    @Override
    public final void onTimeout() {
        // A timeout leaves the user on the map; the restaurant page is not opened.
        this.fragment.listener.hideProgress();
    }
    
    @Override
    public final void onGenericError() {
        this.fragment.listener.hideProgress();
        this.fragment.listener.showSection(38, true, (ArrayList)this.fragment.getArguments().getSerializable("ARG_TRIP_ADVISOR_RESTAURANTS"), this.restaurant, Boolean.FALSE);
    }

    @Override
    public final void onRequestFailed() {
        // A failed request is handled like a generic error, so the page still opens without
        // TripAdvisor details.
        this.onGenericError();
    }

    @Override
    public final void onFailure() {
        // onFailure also falls back to onGenericError, with the same result.
        this.onGenericError();
    }
}
