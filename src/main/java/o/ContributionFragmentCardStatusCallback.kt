package o

/**
 * Callback for the card status call started by the service callback
 *
 * @property serviceCallback the service callback that started the call
 */
internal class ContributionFragmentCardStatusCallback(private val serviceCallback: ContributionFragmentServiceCallback) : CardStatusListener {


    /**
     * success was returned
     *
     * @param flag the returned flag
     */
    override fun onSuccess(flag: Boolean) {
        // Unsubscribes first, then stores the returned flag and reloads the cards.
        serviceCallback.outer.mainActivity.hideProgress()
        serviceCallback.outer.mainActivity.setFlag(flag)
        serviceCallback.outer.refreshCards()
    }


    /**
     * The callback failed
     *
     * @param code the error code; 201 shows an alert
     */
    override fun onFailure(code: String) {
        // Only "201" shows an alert. Nothing is unsubscribed or refreshed here.
        if (code == "201") {
            serviceCallback.outer.mainActivity.showSection(96, true)
        }
    }

    /**
     * The callback errored
     */
    override fun onError() {
        serviceCallback.outer.mainActivity.hideProgress()
        // Error and timeout both store false and still reload the cards.
        serviceCallback.outer.mainActivity.setFlag(false)
        serviceCallback.outer.refreshCards()
    }

    /**
     * The callback was cancelled
     */
    override fun onCancel() {
        // Cancelling only unsubscribes. The flag and the cards are left as they were.
        serviceCallback.outer.mainActivity.hideProgress()
    }

    /**
     * The callback timed out
     */
    override fun onTimeout() {
        serviceCallback.outer.mainActivity.hideProgress()
        serviceCallback.outer.mainActivity.setFlag(false)
        serviceCallback.outer.refreshCards()
    }

    /**
     * An error status was returned
     *
     * @param error the status code
     * @param drawable the drawable to show with the status code
     */
    override fun onStatus(error: String?, drawable: Int) {
        serviceCallback.outer.mainActivity.showError(drawable)
    }

}
