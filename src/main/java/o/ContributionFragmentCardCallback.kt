package o

import com.ixdebex.model.session.card.Carnet

/**
 * Callback for a service call to load the cards
 *
 * @property holder instance
 * @property progressCallback the activity whose progress is hidden
 */
internal class ContributionFragmentCardCallback(private val holder: ContributionFragment, private val progressCallback: MainActivity) : CardLoadTask.CardLoadCallback {

    /**
     * Cards where retrieved successfully
     *
     * @param carnets the list of cards
     */
    override fun onSuccess(carnets: List<Carnet>) {
        // Progress is hidden before the cards are handed to the fragment.
        progressCallback.hideProgress()
        holder.onCardsLoaded(carnets)
    }

    /**
     * Callback error from the server
     *
     * @param  code the error code; 201 shows an alert
     */
    override fun onFailure(code: String) {
        // Only "201" shows an alert. Other codes do nothing and leave the progress shown.
        if (code == "201") {
            holder.mainActivity.showSection(96, true)
        }
    }

    /**
     * Callback error from the server
     *
     * @param code the error code
     */
    override fun onError(code: String) {
        progressCallback.hideProgress()
        // Error, cancel and timeout all produce the same text and error state.
        holder.cardsText.setText(2131821061)
        holder.showCardsError()
    }

    /**
     * Server call was cancelled
     */
    override fun onCancel() {
        progressCallback.hideProgress()
        holder.cardsText.setText(2131821061)
        holder.showCardsError()
    }

    /**
     * Server call failed
     */
    override fun onError() {
        progressCallback.hideProgress()
        holder.cardsText.setText(2131821061)
        holder.showCardsError()
    }

    /**
     * Server call was timed out
     */
    override fun onTimeout() {
        progressCallback.hideProgress()
        holder.cardsText.setText(2131821061)
        holder.showCardsError()
    }

    /**
     * An error status was returned
     *
     * @param error the status code reason
     * @param drawable the drawable to show with the error
     */
    override fun onStatus(error: String?, drawable: Int) {
        // This is the one outcome that shows an error without hiding the progress.
        holder.mainActivity.showError(drawable)
    }
}
