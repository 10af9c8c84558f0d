package o

import android.view.View
import android.view.ViewGroup

/**
 * This is the callback executed from the service delivery call
 *
 * @property outer the instance
 * @property index the requested index of the service product
 */
internal class ContributionFragmentServiceCallback(val outer: ContributionFragment, private val index: Int) : ServiceDeliveryTask.Callback {

    /**
     * Server call succeeded; resets the views and requests the card status
     */
    override fun onSuccess() {
        // The session id is read here and passed to the status task below.
        val prefs = SessionPrefs.getSessionId(outer.activity)
        // Both lists are emptied and the loaders shown, so old content is not visible while
        // reloading.
        outer.bannerPager.adapter = null
        outer.bannerPager.visibility = View.GONE
        outer.partnersLoadingView.visibility = View.VISIBLE
        outer.loadingView.visibility = View.VISIBLE
        outer.recyclerView.adapter = null
        outer.recyclerView.visibility = View.GONE
        // Without a view the index is not saved and the views are not rebuilt. The placeholder,
        // extras and status call still run.
        if (outer.view != null) {
            SessionPrefs.setSelectedProductIndex(outer.activity, index)
            outer.mainActivity.mediaCallbackRefresh()
            val product = outer.mainActivity.selectedProduct()
            // Uses the first service detail, so an empty list throws.
            outer.mainActivity.getUserSession().setServiceDetail(product.serviceDetails[0])
            outer.mainActivity.getUserSession().setFullMobile(product.isFullMobile)
            outer.initViews(outer.view as ViewGroup)

            if (outer.mainActivity.selectedProduct() != null && outer.mainActivity.selectedProduct().isDoteScuola) {

                outer.setupDoteScuola()
            }
        }
        outer.showPlaceholder()
        outer.loadExtras()

            outer.mainActivity.onProgressUpdate()

        // The status call uses the product at the requested index.
        outer.mainActivity.extras.executor.execute(
        CardStatusTask(
        outer.mainActivity.products[index], prefs,
        ContributionFragmentCardStatusCallback(this)))
    }

    /**
     * Server returned an error code
     *
     * @param errorCode the returned code; 201 shows an alert
     */
    override fun onFailure(errorCode: String) {
        if (errorCode == "201") {
            outer.mainActivity.showSection(96, true)
        }
    }

    /**
     * Callback error
     */
    override fun onError(errorCode: String) {
        showDefaultError()
    }

    /**
     * Hides the progress and shows the default error
     */
    private fun showDefaultError() {
        // Shared by error, cancel and timeout: unsubscribe, then show the default alert.
        outer.mainActivity.hideProgress()
        outer.mainActivity.showAlert(
            24, false, outer.getString(2131821086))
    }

    /**
     * Callback cancelled
     */
    override fun onCancel() {
        showDefaultError()
    }

    /**
     * Callback timed out
     */
    override fun onTimeout() {
        showDefaultError()
    }

    /**
     * An error status was returned
     *
     * @param error the error as a string
     * @param imageRes the drawable to show
     */
    override fun onStatus(error: String?, imageRes: Int) {
        outer.mainActivity.showError(imageRes)
    }


}
