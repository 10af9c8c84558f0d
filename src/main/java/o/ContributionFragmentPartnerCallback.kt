package o

import com.ixdebex.mobiletr.network.protocol.response.TripAdvisorMultiGetResponse
import com.ixdebex.model.tripadvisor.TripAdvisorRestaurant
import java.util.ArrayList

/**
 * Callback from TripAdvisor Restaurant Lookup
 *
 * @property holder instance
 */
internal class ContributionFragmentPartnerCallback(private val holder: ContributionFragment) : TripAdvisorDetailsTask.Listener {

    /**
     * Called when the lookup succeeded
     *
     * @param response the partner specific response
     */
    override fun onDetails(response: TripAdvisorMultiGetResponse) {
        holder.controller().hideProgress()
        // A missing argument gives null rather than throwing, because the cast is nullable.
        val restaurants = holder.arguments!!.getSerializable(
        "ARG_TRIP_ADVISOR_RESTAURANTS") as ArrayList<TripAdvisorRestaurant>?
        val restaurantsList: ArrayList<TripAdvisorRestaurant>?  = if (holder.controller().getFavoritesStore() != null && restaurants != null) {
            holder.controller().filterRestaurants(restaurants)
        } else {
            restaurants

        }
        if (restaurants != null) {
            //This takes the restaurants and searches what the partner has returned to us
            val advisorRestaurants = response.advisorLocationResponses
            // Every response entry is checked against every stored restaurant, and matching
            // objects are edited in place.
            for (advisorRestaurant in advisorRestaurants) {
                for (restaurant in restaurants) {
                    // Restaurants without an id are skipped, so they never match.
                    if (restaurant.locationId != null) {
                        if (restaurant.locationId == advisorRestaurant.locationId) {

                            restaurant.category = advisorRestaurant.category.localizedName
                            restaurant.name = advisorRestaurant.name
                            restaurant.numReviews = advisorRestaurant.numReviews
                            restaurant.rating = advisorRestaurant.rating
                        }
                    }
                }
            }
        }
        // The edited list is written back so the details persist; null is stored when there was
        // none.
        holder.arguments!!.putSerializable("ARG_TRIP_ADVISOR_RESTAURANTS", restaurants)
        // The adapter gets the list chosen before the edits above.
        holder.listener!!.restaurants = restaurantsList

        holder.listener!!.notifyDataSetChanged()
    }

    /**
     * Called if the partner specific call was cancelled
     */
    override fun onNoConnection() {
        holder.controller().hideProgress()
    }

    /**
     * Called if the partner specific call was errored
     */
    override fun onGenericError() {
        holder.controller().hideProgress()
    }

    /**
     * Called if the partner specific call was timed out
     */
    override fun onTimeout() {
        holder.controller().hideProgress()
    }

    /**
     * Called with an error status; shows its drawable
     *
     * @param errorCode the response code
     * @param drawable the error drawable
     */
    override fun onError(errorCode: String?, drawable: Int) {
        // Unlike the other outcomes, this one does not hide the progress.
        holder.controller().handleErrorCode(drawable)
    }



}
