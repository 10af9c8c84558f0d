/*
 * Shows the signed-in user's favorite restaurants in a list, or a "no favorites" message when
 * there are none. onCreateView inflates the layout, hides both views, and attaches a
 * RestaurantAdapter and a long-click handler. onStart, onResult and onRefresh all call read(),
 * which loads the user's favorites from listener.favoritesStore into the adapter and makes exactly
 * one of the two views visible. onViewCreated sends one analytics page event whose labels depend
 * on whether the list is empty.
 */
package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.ixdebex.mobiletr.R

class FavoritesFragment :
    BaseFragment(), FavoritesChangeListener {
    /**
     * Null until onCreateView creates it. read() and onViewCreated check it for null and skip
     * their work until then.
     */
    var adapter: RestaurantAdapter? = null

    /**
     * Assigned in onCreateView before adapter, so it is always set by the time read() gets past
     * its adapter check.
     */
    private lateinit var noFavMessage: LinearLayout
    private var favoritesList: ListView? = null

    override fun getScreenName(): String {
        return resources.getString(R.string.trmobile_favoriti_page)
    }

    override fun getScreenId(): Int {
        return 12
    }

    override fun onResult() {
        read()
    }

    override fun onRefresh() {
        read()
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun showsToolbar(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun showsBottomBar(): Boolean {
        return true
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Only after onCreateView has built the adapter. The favorites count is re-read here on
        // its own, not taken from the adapter.
        if (adapter != null) {

            val code = SessionPrefs.getUsername(activity)
            // Picks the event variant: a non-empty list is tracked as "element list", an empty one
            // as "courtesy" with the "preferiti_nessun preferito" label.
            if (listener.favoritesStore.getFavorites(code).size > 0) {
                // The shared tracker is created lazily, so popup!! below cannot be null.
                if (null == AnalyticsTracker.instance) {
                    AnalyticsTracker.instance = AnalyticsTracker()
                }
                val popup = AnalyticsTracker.instance
                popup!!.trackPageEvent(
                    activity,
                    listener,
                    "Preferiti", "preferiti", "account", "element list", "native"
                )
            } else {
                if (null == AnalyticsTracker.instance) {
                    AnalyticsTracker.instance = AnalyticsTracker()
                }
                val popup = AnalyticsTracker.instance
                popup!!.trackPageEvent(
                    activity,
                    listener,
                    "Preferiti",
                    "preferiti_nessun preferito",
                    "account",
                    "courtesy",
                    "native"
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        read()
    }

    /**
     * The favorites are keyed by the stored username. The whole list replaces the adapter's data
     * each time, so repeated calls do not duplicate rows.
     */
    private fun read() {
        if (null == adapter) return
        val code = SessionPrefs.getUsername(activity)
        val fav = listener.favoritesStore.getFavorites(code)
        adapter!!.restaurants = fav
        adapter!!.notifyDataSetChanged()

        // For example, zero favorites hides the ListView and shows noFavMessage, and three
        // favorites does the reverse.
        if (fav.size > 0) {
            favoritesList!!.visibility = ListView.VISIBLE
            noFavMessage.visibility = LinearLayout.GONE
        } else {
            favoritesList!!.visibility = ListView.GONE
            noFavMessage.visibility = LinearLayout.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.favorites_fragment, container, false)
        val fav_title = view.findViewById<TextView>(R.id.fav_title)
        fav_title!!.setText(R.string.app_favoriti_hp_title)
        noFavMessage = view.findViewById<View>(R.id.no_fav_message) as LinearLayout
        favoritesList = view.findViewById(R.id.favorites_list)

        // Both start hidden so neither shows until read() has loaded data and chosen one.
        noFavMessage.visibility = LinearLayout.GONE
        favoritesList!!.visibility = LinearLayout.GONE

        adapter = RestaurantAdapter(activity, listener)
        favoritesList!!.adapter = adapter

        // The long-click handler holds this fragment, which also implements
        // FavoritesChangeListener.
        favoritesList!!.onItemLongClickListener = FavoriteLongClickListener(this)

        return view
    }
}
