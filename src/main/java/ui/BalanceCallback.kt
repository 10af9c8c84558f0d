/*
 * Turns the outcome of a balance lookup into fragment updates. When the service type is present
 * and its showBalance() is true, a result, empty, cancel or done event passes the fragment a new
 * LinkedList copy of the product's physical smart cards through showCards. Otherwise, and on every
 * error, it calls onNoBalance. Only onResult also sets balance visibility, and progress events
 * just forward their value as the presenter's selected index.
 */
package ui

import com.ixdebex.model.session.products.Product
import com.ixdebex.model.session.service.ServiceType
import java.util.LinkedList

internal class BalanceCallback(
    private val worker: WelcomeFragment,
    private val serviceType: ServiceType?,
    private val product: Product
) : BalanceListener {

    override fun onResult(active: Boolean) {
        if (serviceType != null && serviceType.showBalance()) {
            // Copying means later changes to the passed list leave the product's own list as it
            // was.
            WelcomeFragment.showCards(worker, LinkedList(product.getPhysicalSmartCards()))
            worker.presenterOf().setBalanceVisible(active)
        } else {
            worker.onNoBalance()
        }
    }

    override fun onError(message: String) {
        worker.onNoBalance()
    }

    override fun onEmpty() {
        if (serviceType != null && serviceType.showBalance()) {
            WelcomeFragment.showCards(worker, LinkedList(product.getPhysicalSmartCards()))
        } else {
            worker.onNoBalance()
        }
    }

    override fun onCancel() {
        if (serviceType != null && serviceType.showBalance()) {
            WelcomeFragment.showCards(worker, LinkedList(product.getPhysicalSmartCards()))
        } else {
            worker.onNoBalance()
        }
    }

    override fun onDone() {
        if (serviceType != null && serviceType.showBalance()) {
            WelcomeFragment.showCards(worker, LinkedList(product.getPhysicalSmartCards()))
        } else {
            worker.onNoBalance()
        }
    }

    override fun onProgress(message: String, progress: Int) {
        worker.presenterOf().setSelectedIndex(progress)
    }
}
