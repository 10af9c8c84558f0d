package o

import com.ixdebex.mobiletr.network.protocol.response.TripAdvisorMultiGetResponse
import com.ixdebex.model.tripadvisor.TripAdvisorRestaurant
import java.util.ArrayList

/**
 * Callback from TripAdvisor Restaurant Lookup
 *
 * @property holder instance
 */
internal class ContributionFragmentPartnerCallback(private val holder: ContributionFragment) : RestaurantLookupTask.Callback {

    /**
     * Called when the lookup succeeded
     *
     * @param response the partner specific response
     */
    override fun onSuccess(response: TripAdvisorMultiGetResponse) {
        holder.mainActivity.hideProgress()
        // A missing argument gives null rather than throwing, because the cast is nullable.
        val restaurants = holder.arguments!!.getSerializable(
        "ARG_TRIP_ADVISOR_RESTAURANTS") as ArrayList<TripAdvisorRestaurant>?
        val restaurantsList: ArrayList<TripAdvisorRestaurant>?  = if (holder.mainActivity.getPrefs() != null && restaurants != null) {
            holder.mainActivity.mergeRestaurants(restaurants)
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
        holder.lookupTask.items = restaurantsList

        holder.lookupTask.notifyDataSetChanged()
    }

    /**
     * Called if the partner specific call was cancelled
     */
    override fun onCancel() {
        holder.mainActivity.hideProgress()
    }

    /**
     * Called if the partner specific call was errored
     */
    override fun onError() {
        holder.mainActivity.hideProgress()
    }

    /**
     * Called if the partner specific call was timed out
     */
    override fun onTimeout() {
        holder.mainActivity.hideProgress()
    }

    /**
     * Called with an error status; shows its drawable
     *
     * @param errorCode the response code
     * @param drawable the error drawable
     */
    override fun onStatus(errorCode: String, drawable: Int) {
        // Unlike the other outcomes, this one does not hide the progress.
        holder.mainActivity.showError(drawable)
    }



}
