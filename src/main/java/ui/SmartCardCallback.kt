/*
 * Handles the detail lookup for one card out of a list of cards still pending. When a detail
 * arrives while the fragment is attached, it stores the detail under productId, removes this card
 * from the shared list and calls showCards with what remains, so the list shrinks with each card.
 * Status "201" triggers navigation, and every other outcome apart from progress calls onNoBalance.
 */
package ui

import com.ixdebex.model.session.balance.CardDetail
import com.ixdebex.model.session.user.SmartCard

internal class SmartCardCallback(
    private val worker: WelcomeFragment,
    private val productId: String,
    private val cards: MutableList<SmartCard>,
    private val card: SmartCard
) : CardService.CardDetailListener {

    override fun onDetail(detail: CardDetail) {
        // Results that arrive after the fragment is detached are dropped, so nothing touches its
        // presenter then.
        if (worker.isAdded()) {
            worker.presenterOf().addCardDetail(productId, detail)
            cards.remove(card)
            WelcomeFragment.showCards(worker, cards)
        }
    }

    override fun onStatus(status: String) {
        if (status == "201") {
            worker.presenterOf().navigate(96, true)
        }
    }

    override fun onError() {
        worker.onNoBalance()
    }

    override fun onProgress(message: String, progress: Int) {
        worker.presenterOf().setSelectedIndex(progress)
    }

    override fun onEmpty() {
        worker.onNoBalance()
    }

    override fun onFailure(message: String) {
        worker.onNoBalance()
    }

    override fun onDone() {
        worker.onNoBalance()
    }
}
