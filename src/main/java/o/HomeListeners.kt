package o

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.ixdebex.mobiletr.activity.MainActivity
import com.ixdebex.model.session.card.Carnet

/*
 * The small parts of the home screen (ContributionFragment): what its views do when tapped, the
 * loading timeouts of its remote content, and the listeners it registers with the host.
 */

/** What the host tells the home screen: the session's data changed, or the home must reload. */
interface HomeRefreshListener {
    fun refreshHome()

    fun onSessionUpdated()
}

/** Told which of the user's products was chosen, by its index in the session's products. */
interface ProductSelectionListener {
    fun onProductSelected(index: Int)
}

/** Told when the card balances the host loads are in (or could not be had). */
interface CardBalanceListener {
    fun updateCardBalance(unavailable: Boolean)
}

/** Opens a screen of the home's panels by its code, and tracks the tap under the panel's name. */
class NavigationClickListener(private val fragment: ContributionFragment, private val code: Int, private val name: String) : View.OnClickListener {
    override fun onClick(view: View) {
        AnalyticsTracker.instance?.trackFull(fragment.activity, fragment.controller(), true, arrayListOf("home_click"), "tap", "home", name,
            "home", "home", "static", null, null, null, null, null, null, null, null, null, null)
        fragment.controller().showSection(code, true)
    }
}

/** The pay button: the payment screen (26), not as a fast payment. */
class PaymentClickListener(private val fragment: ContributionFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.controller().showSection(26, true, false)
    }
}

/** The menu button opens the side menu. */
class MenuClickListener(private val fragment: ContributionFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        (fragment.activity as MainActivity).openMenu()
    }
}

/** The bell opens the notifications inbox (64). */
class NotificationsClickListener(private val fragment: ContributionFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.controller().showSection(64, true)
    }
}

/** The chatbot button opens the chatbot (59). */
class ChatbotClickListener(private val fragment: ContributionFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.controller().showSection(59, true)
    }
}

/** "Change product": the user's products in Configuration's list, a choice goes to onProductSelected. */
class ChangeProductClickListener(private val fragment: ContributionFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val products = fragment.controller().getProducts() ?: return
        val list = RecyclerView(fragment.activity)
        list.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(fragment.activity)
        val dialog = android.app.AlertDialog.Builder(fragment.activity).setView(list).create()
        val adapter = Configuration(fragment.activity) { index ->
            dialog.dismiss()
            fragment.onProductSelected(index)
        }
        adapter.items = products
        list.adapter = adapter
        dialog.show()
    }
}

/** Shows or hides the nearby restaurants; the first time they are shown, searches them. */
class DiscoverRestaurantsClickListener(private val fragment: ContributionFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.showRestaurants = !fragment.showRestaurants
        val empty = fragment.listener == null || fragment.listener!!.itemCount == 0
        fragment.restaurantList!!.visibility = if (fragment.showRestaurants && !empty) View.VISIBLE else View.GONE
        if (fragment.showRestaurants && empty) {
            fragment.restaurantProgress!!.visibility = View.VISIBLE
            fragment.searchRestaurants(fragment.controller().getLocation()?.latitude, fragment.controller().getLocation()?.longitude)
        }
    }
}

/** The "grant location" link asks the host for the permission. */
class PermissionRequestClickListener(private val fragment: ContributionFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.isLocationDenied = true
        (fragment.activity as MainActivity).requestLocationPermission(fragment.permissionCallback, MainActivity.LocationCallback { fragment.checkLocationPermission() })
    }
}

/** "Reload balances" when one of them could not be had. */
class RecallBalancesClickListener(private val fragment: ContributionFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.refreshHome()
    }
}

/** Runs once the home's view is made: its content is loaded. */
class HomeStartupAction(private val fragment: ContributionFragment) : Runnable {
    override fun run() {
        fragment.refreshHome()
    }
}

/** No banners came in time: the pager and its progress are hidden. */
class BannersTimeout(private val fragment: ContributionFragment) : Runnable {
    override fun run() {
        if (fragment.view != null && fragment.bannerProgress!!.visibility == View.VISIBLE) {
            fragment.bannerProgress!!.visibility = View.GONE
        }
    }
}

/** No premium partners came in time: the list's progress is hidden. */
class PremiumPartnersTimeout(private val fragment: ContributionFragment) : Runnable {
    override fun run() {
        if (fragment.view != null && fragment.merchantProgress!!.visibility == View.VISIBLE) {
            fragment.merchantProgress!!.visibility = View.GONE
        }
    }
}

/** The cloud balance the host loads for the home: its vouchers, or "not available". */
class ProxyTask(private val fragment: ContributionFragment, private val host: app.MainView) : app.CloudBalanceTask.Listener {
    override fun onCarnetsLoaded(list: List<Carnet>) {
        fragment.updateCloudBalance(list)
    }

    override fun onErrorCode(str: String) {
        if (str == "201") {
            host.showSection(96, true)
        }
    }

    private fun unavailable() {
        if (fragment.cloudBalanceText != null) {
            fragment.cloudBalanceText!!.setText(com.ixdebex.mobiletr.R.string.saldo_non_disponibile)
            fragment.updateTotalTickets()
        }
    }

    override fun onNoConnection() = unavailable()

    override fun onUnauthorized() = unavailable()

    override fun onError(str: String?) = unavailable()

    override fun onServerError() = unavailable()

    override fun onFailure() = unavailable()

    override fun onHttpError(error: String?, code: Int) {
        host.handleErrorCode(code)
    }
}

/** Draws the divider drawable under each row but the last. */
class DividerDecoration(context: android.content.Context?) : RecyclerView.ItemDecoration() {
    @JvmField
    var divider: Drawable? = null

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val top = child.bottom
            drawable.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + drawable.intrinsicHeight)
            drawable.draw(canvas)
        }
    }
}

/** Tells the app bar's state (expanded, collapsed or between) once each time it changes. */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
    enum class State { EXPANDED, COLLAPSED, IDLE }

    private var current = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        val state = when {
            offset == 0 -> State.EXPANDED
            Math.abs(offset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != current) {
            current = state
            onStateChanged(state)
        }
    }

    abstract fun onStateChanged(state: State?)
}

/** The synced profile: its completion is what the menu shows. */
class UserProfileCallback(private val fragment: ContributionFragment) : UpdateExternalEntityProfileRequest.Callback {
    override fun onProfileLoaded(masterData: com.ixdebex.model.session.user.MasterData) {
        fragment.controller().getMasterData()?.setPersonalDataPercentageCompletion(masterData.getPersonalDataPercentageCompletion())
    }

    override fun onFailure() {}

    override fun onHttpError(error: String?, code: Int) {}
}

/** Attributes of the user that the push SDK keeps for targeting. */
object AttributeStore {
    @JvmStatic
    fun put(key: String, value: Boolean) {
        com.melrerel.Melrerel.instance().setAttribute(key, value)
    }
}

/** The nearby restaurants of the home: name and distance; a tap opens the restaurant on the map (38). */
class TripAdvisorAdapter(private val fragment: ContributionFragment) : RecyclerView.Adapter<TripAdvisorAdapter.Holder>() {
    @JvmField
    var restaurants: ArrayList<com.ixdebex.model.tripadvisor.TripAdvisorRestaurant>? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: android.widget.TextView = view.findViewById<android.widget.TextView>(com.ixdebex.mobiletr.R.id.title)!!
        val distance: android.widget.TextView = view.findViewById<android.widget.TextView>(com.ixdebex.mobiletr.R.id.description)!!
    }

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): Holder =
        Holder(android.view.LayoutInflater.from(parent.context).inflate(com.ixdebex.mobiletr.R.layout.item_premium_partner, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = restaurants!![position]
        val restaurant = item.getRestaurant()
        // The entry after the tenth is the "see all" row.
        holder.name.text = restaurant?.getName() ?: fragment.getString(com.ixdebex.mobiletr.R.string.homepage_placeholder_buttons_container_cta_btn_scopri_tutti)
        holder.distance.text = if (restaurant != null) "${item.getDistance()} m" else ""
        holder.itemView.setOnClickListener {
            if (restaurant != null) fragment.controller().showSection(38, true, item, false) else fragment.controller().showSection(39, true)
        }
    }

    override fun getItemCount(): Int = restaurants?.size ?: 0
}

/** Searches the nearby restaurants again after a network error. */
class RetrySearchRunnable(private val fragment: ContributionFragment) : Runnable {
    override fun run() {
        if (fragment.isAdded) {
            fragment.searchRestaurants(fragment.controller().getLocation()?.latitude, fragment.controller().getLocation()?.longitude)
        }
    }
}

/** The session moved onto the chosen product (cambioProdotto): it becomes the selected one and the home reloads. */
class ItemTask(private val fragment: ContributionFragment, private val index: Int) : ProductCallbacks.Listener {
    override fun onSuccess() {
        SessionPrefs.setSelectedProductIndex(fragment.activity, index)
        // The session takes the chosen product's service (its first), as the login set the first product's.
        val product = fragment.controller().getSelectedProduct()
        fragment.controller().getSession().setServiceDetail(product.getServiceDetails()[0])
        fragment.controller().getSession().setFullMobile(product.isFullMobile())
        fragment.refreshHome()
    }

    override fun onResultCode(code: String?) {
        if (code == "201") {
            fragment.controller().showSection(96, true)
        }
    }

    override fun onError(message: String?) {
        fragment.controller().showSection(24, false, message ?: fragment.getString(com.ixdebex.mobiletr.R.string.error_generic))
    }

    override fun onGenericError() {
        fragment.controller().showSection(24, false, com.ixdebex.mobiletr.R.string.error_generic)
    }

    override fun onConnectionError() {
        fragment.controller().showSection(24, false, com.ixdebex.mobiletr.R.string.error_generic)
    }

    override fun onFailure() = onGenericError()

    override fun onHttpError(error: String?, code: Int) {
        fragment.controller().handleErrorCode(code)
    }
}
