/*
 * Drives the home screen. It builds the balance and payment panels for the selected product, the
 * school-contribution panel, the banners, the premium partners, a nearby-restaurant list and the
 * bell's unread badge. onViewCreated binds the views and listeners and starts tracking and
 * push-SDK setup. refreshHome, which onSessionUpdated also reaches, fetches banners and partners
 * again, syncs the user and rebuilds the panels through setupPanels. Balances move from controller
 * data into three text views: updateCardBalance and updateCloudBalance write one value per source,
 * and updateTotalTickets parses those texts back to write their sum and toggle the recall notice.
 * Network and tracker answers arrive through callbacks and posted runnables that update views held
 * in fields set by onViewCreated and setupPanels, so those two must have run first.
 */
package o

import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.melrerel.Melrerel
import com.melrerel.internal.inapp.model.APXInboxMessage
import androidx.core.content.ContextCompat as ContextHelper
import app.MainView
import mobile.core.app.callback.PermissionCallback
import app.PremiumPartnersAdapter
import com.ixdebex.mobiletr.R
import com.ixdebex.mobiletr.activity.MainActivity
import com.ixdebex.mobiletr.application.TRMobileApplication
import com.ixdebex.mobiletr.network.protocol.response.DoteScuolaItem
import com.ixdebex.mobiletr.network.protocol.response.DoteScuolaRootAdapterResponse
import com.ixdebex.model.banner.Contents
import com.ixdebex.model.money.Euro
import com.ixdebex.model.restaurant.Restaurant
import com.ixdebex.model.session.card.Carnet
import com.ixdebex.model.session.products.Product
import com.ixdebex.model.session.service.ServiceDetail
import com.ixdebex.model.session.user.MasterData
import com.ixdebex.model.session.user.SmartCard
import com.ixdebex.model.tripadvisor.TripAdvisorRestaurant
import com.google.android.material.appbar.AppBarLayout
import com.zenvebex.proximity.ProximitySDK
import com.tealium.remotecommands.RemoteCommand
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList

/**
 * Acts as the host's home-refresh, card-balance and product-selection listener, so the host
 * reaches this screen through refreshHome, onSessionUpdated, updateCardBalance and
 * onProductSelected.
 */
class ContributionFragment : BaseFragment(), HomeRefreshListener,
    CardBalanceListener, ProductSelectionListener {

    /**
     * Latest contribution row from loadContribution. showContributionPanel redraws from it without
     * a new request, and onProductSelected clears it so the panel shows its progress until the
     * next load.
     */
    @JvmField
    var contributionItem: DoteScuolaItem? = null

    @JvmField
    var merchantListTitle: TextView? = null

    /**
     * Reset to 0 each time the view is created.
     */
    @JvmField
    var pageIndex: Int = 0

    /**
     * Decides whether searchRestaurants makes the restaurant list and its empty-result view
     * visible; while false the empty view is kept hidden.
     */
    @JvmField
    var showRestaurants: Boolean = false

    @JvmField
    var isDotePending: Boolean = true

    @JvmField
    var canPoll: Boolean = true

    /**
     * The restaurant list's adapter, created in onViewCreated. searchRestaurants replaces its
     * restaurants and, when a search returns nothing, checks its item count before hiding the
     * list.
     */
    @JvmField
    var listener: TripAdvisorAdapter? = null

    @JvmField
    var viewPager: ViewPager? = null

    @JvmField
    var premiumList: RecyclerView? = null

    /**
     * Banner adapter; fetchBanners shows the banner progress only while this is null or holds no
     * banners.
     */
    @JvmField
    var premiumPartnersEvent: BannerPagerAdapter? = null

    @JvmField
    var contents: Contents? = null

    /**
     * One-shot flag that onResume reads and clears, so the location permission is checked again
     * once after returning to the screen.
     */
    @JvmField
    var isLocationDenied: Boolean = false

    /**
     * Premium partner adapter; fetchPremiumPartners shows the merchant progress only while this is
     * null or empty.
     */
    @JvmField
    var premiumAdapter: PremiumPartnersAdapter? = null

    @JvmField
    var seeAllView: View? = null

    @JvmField
    var discoverView: View? = null

    @JvmField
    var discoverDivider: View? = null

    @JvmField
    var bannerProgress: View? = null

    @JvmField
    var merchantProgress: View? = null

    @JvmField
    var restaurantProgress: View? = null

    @JvmField
    var emptyResultView: View? = null

    /**
     * Collapsed-toolbar copy of the enable-payment row. The app bar listener shows it on collapse
     * when transactionsRow is visible and the payment row is not.
     */
    @JvmField
    var collapsedEnablePayment: View? = null

    /**
     * Expanded payment row, rebound by every setupPanels branch. Its visibility decides which
     * collapsed copy the app bar listener shows.
     */
    @JvmField
    var paymentView: View? = null

    /**
     * Collapsed-toolbar copy of the payment row. It is shown on collapse while paymentView is
     * visible and hidden in any other state.
     */
    @JvmField
    var collapsedPaymentView: View? = null

    /**
     * Holds homepage_balance_cloud. updateCloudBalance writes the summed vouchers here, and
     * updateTotalTickets reads the text back.
     */
    @JvmField
    var cloudBalanceText: TextView? = null

    /**
     * Registered with the host in onViewCreated. It only runs checkLocationPermission again, which
     * can hide the missing-permission notice but never shows it.
     */
    @JvmField
    var permissionCallback: PermissionCallback = PermissionCallback { checkLocationPermission() }

    @JvmField
    var bannersLoading: Boolean = false

    @JvmField
    var premiumPartnersLoading: Boolean = false

    @JvmField
    var currentBanner: Contents? = null

    /**
     * Each remote command is created on the first fetch and cached, so later fetches hand the
     * tracker the same instance.
     */
    private var bannersCommand: RemoteCommand? = null

    private var premiumCommand: RemoteCommand? = null

    /**
     * Logo whose image and left margin setupPanels switches between the contribution product and
     * the other products.
     */
    private var logoView: ImageView? = null

    private var greenPassButton: View? = null

    private var greenPassIcon: ImageView? = null

    private var chatbotButton: View? = null

    /**
     * Missing-location-permission notice, toggled by showLocationPermissionMissing and
     * setupPanels.
     */
    private var permissionView: View? = null

    /**
     * Holds homepage_total_tickets, where updateTotalTickets writes the card plus cloud sum. While
     * it is null, updateTotalTickets does nothing.
     */
    private var balanceCloudText: TextView? = null

    /**
     * Holds homepage_balance_card. updateCardBalance writes it and updateTotalTickets parses it.
     */
    private var balanceCardText: TextView? = null

    /**
     * The enable-payment row (homepage_enable_payment). The standard panel shows it only when
     * cloud is off, and the app bar listener reads its visibility.
     */
    @JvmField
    var transactionsRow: View? = null

    @JvmField
    var restaurantList: RecyclerView? = null

    /**
     * Section request passed in the arguments. onResume opens section 70 or 71 for it once and
     * then sets it to null.
     */
    private var actionFrom: String? = ""
    /** The inbox's unread messages, on the bell's badge (app.UnreadBadgeUpdater). */
    @JvmField
    var unreadCount = 0

    /**
     * Fetches the school-contribution data for the selected product and renders it, or the "n.d"
     * placeholders, through showContribution.
     */
    fun loadContribution() {
        // Needs a selected product with a best physical smart card, whose code is sent with the
        // service description. Without one, nothing on screen changes.
        if (controller().getSelectedProduct() == null || controller().getSelectedProduct().bestPhysicalSmartCard == null) {
            return
        }
        val rootView: View = getView()!!
        val rootCardLayout: View? =
            rootView.findViewById<View>(R.id.containerContributionLayout)
        // The progress is shown and the contribution layout hidden until a callback renders values
        // through showContribution.
        rootView.findViewById<View>(R.id.homepageContainerContributionProgress)!!.visibility = View.VISIBLE
        rootCardLayout!!.visibility = View.INVISIBLE
        val serviceDescription = controller().getSelectedProduct().getServiceDescription()
        val cardCode = controller().getSelectedProduct().bestPhysicalSmartCard.getCardCode()
        val networkManager = controller().getNetworkManager()
        val callback = object : DoteScuolaCallback {
            override fun onSuccess(doteScuolaRootAdapterResponse: DoteScuolaRootAdapterResponse) {
                // Only the first item of the response is used; an empty data list renders the
                // "n.d" placeholders.
                if (doteScuolaRootAdapterResponse.getData() != null && doteScuolaRootAdapterResponse.getData().getData() != null) {
                    if (doteScuolaRootAdapterResponse.getData().getData().isEmpty()) {
                        showContribution(this@ContributionFragment, "n.d", "n.d", "n.d", false)
                        return
                    }
                    contributionItem =
                        doteScuolaRootAdapterResponse.getData().getData()[0] as DoteScuolaItem
                    showContribution(
                        this@ContributionFragment,
                        contributionItem!!.remainingAmount,
                        contributionItem!!.loadedAmount,
                        contributionItem!!.expirationDate,
                        contributionItem!!.isExpired
                    )
                }
            }

            // A "201" status opens section 96; any other status is ignored.
            override fun onStatusCode(message: String) {
                if (message.equals("201")) {
                    controller().showSection(96, true)
                }
            }

            // Network errors, server errors, timeouts and no-data answers all render the "n.d"
            // placeholders marked as not expired.
            override fun onNetworkError() {
                showContribution(this@ContributionFragment, "n.d", "n.d", "n.d", false)
            }

            override fun onServerError() {
                showContribution(this@ContributionFragment, "n.d", "n.d", "n.d", false)
            }

            override fun onTimeout() {
                showContribution(this@ContributionFragment, "n.d", "n.d", "n.d", false)
            }

            override fun onNoData() {
                showContribution(this@ContributionFragment, "n.d", "n.d", "n.d", false)
            }

            // An error carrying a code is passed to the host's error handling, and the progress is
            // left as it is.
            override fun onError(message: String?, code: Int) {
                controller().handleErrorCode(code)
            }
        }
        // The request runs on the network manager's default executor. showContribution posts every
        // render to the UI thread.
        networkManager.defaultExecutor.execute(LocationService(serviceDescription, cardCode, callback))
    }

    /**
     * Asks the host to fetch details for every card of the selected product, mobile cards first
     * and then physical ones. updateCardBalance later reads those details through getCardDetails.
     */
    private fun loadCardBalances() {
        val arrayList = LinkedList<SmartCard>()
        val product: Product = controller().getSelectedProduct()
        arrayList.addAll(product.mobileSmartCards)
        arrayList.addAll(product.physicalSmartCards)
        controller().fetchCardDetails(arrayList)
    }

    /**
     * Sets the green pass icon from SessionPrefs: a QR icon when a pass exists, an add icon
     * otherwise.
     */
    private fun setupGreenPassButton() {
        if (SessionPrefs.hasGreenPass(getActivity())) {
            greenPassIcon!!.background = ContextHelper.getDrawable(getActivity(), R.drawable.ic_icon_qrcode)
        } else {
            greenPassIcon!!.background = ContextHelper.getDrawable(getActivity(), R.drawable.ic_icon_add)
        }
        // hasGreenPass is read again on each click, so the target follows a pass added after the
        // icon was set. With a pass the click opens section 71, without one section 70, and both
        // disable the side menu.
        greenPassButton!!.setOnClickListener(View.OnClickListener {
            if (SessionPrefs.hasGreenPass(getActivity())) {
                controller().showSection(71, true, false)
                (getActivity() as MainActivity).setMenuEnabled(false)
                return@OnClickListener
            }
            controller().showSection(70, true, false)
            (getActivity() as MainActivity).setMenuEnabled(false)
        })
    }

    /**
     * The arguments must be present, because action_from_string is read through a non-null
     * assertion.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionFrom = getArguments()!!.getString("action_from_string")
        // A non-empty pending push message is shown through section 24 with the cancel label.
        val it = controller().getPendingMessage()
        if (!TextUtils.isEmpty(it)) {
            controller().showSection(24, false, getResources().getString(R.string.cancel_push_message), it)
        }
    }

    /**
     * Inflates the home layout and wires the menu button. Every other view is bound later, in
     * onViewCreated.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        val layout = layoutInflater.inflate(R.layout.layout_partial_homepage_fragment, viewGroup, false)
        layout.findViewById<View>(R.id.homepage_button_menu)!!.setOnClickListener(
            MenuClickListener(this))
        return layout
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Focus moves to the root frame so the soft keyboard, hidden just below, has no field to
        // stay on. Any failure here is ignored.
        val frameLayout: View? = view.findViewById<FrameLayout>(R.id.framelayout_homepagefragment)
        try {
            frameLayout!!.requestFocus()
        } catch (e: Exception) {
        }
        logoView = view.findViewById<View>(R.id.logo) as ImageView?
        (getActivity()!!.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(
            getView()!!.getWindowToken(),
            0
        )
        greenPassIcon = view.findViewById<View>(R.id.greepassButtonIcon) as ImageView?
        greenPassButton = view.findViewById(R.id.greenpassButtonContainer)
        emptyResultView = view.findViewById(R.id.search_restaurants_list_empty_result)
        restaurantProgress = view.findViewById(R.id.search_restaurant_list_starting_progress)
        permissionView = view.findViewById(R.id.search_restaurants_list_no_permission)
        val permissionCta = view.findViewById<View>(R.id.search_restaurants_list_no_permission_cta) as TextView?
        restaurantList = view.findViewById<View>(R.id.search_restaurants_result_list) as RecyclerView?
        val decoration = DividerDecoration(getActivity())
        val drawable: Drawable? = getActivity()!!.getResources().getDrawable(R.drawable.shape_divider_silver)
        if (drawable == null) {
            throw IllegalArgumentException("Drawable cannot be null.")
        }
        decoration.divider = drawable
        restaurantList!!.addItemDecoration(decoration)
        // The adapter is also kept in listener, where searchRestaurants fills it.
        restaurantList!!.adapter = TripAdvisorAdapter(this).also { listener = it }
        seeAllView = view.findViewById(R.id.homepage_veditutti_locali)
        discoverView = view.findViewById(R.id.homepage_scopri_locali)
        discoverDivider = view.findViewById(R.id.homepage_divisor_under_scopri)
        viewPager = view.findViewById<View>(R.id.homepage_banner_list) as ViewPager?
        bannerProgress = view.findViewById(R.id.homepage_banner_list_progress)
        premiumList = view.findViewById<View>(R.id.homepage_shortcut_merchant_list) as RecyclerView?
        merchantListTitle = view.findViewById<View>(R.id.textViewMerchantList) as TextView?
        merchantProgress = view.findViewById(R.id.homepage_shortcut_merchant_list_progress)
        // The bell is always shown and opens the notifications.
        view.findViewById<View>(R.id.push_notification)!!.apply {
            setVisibility(View.VISIBLE)
            setOnClickListener(NotificationsClickListener(this@ContributionFragment))
        }
        chatbotButton = view.findViewById(R.id.chatbot)
        updateChatbotButton()
        chatbotButton!!.setOnClickListener(ChatbotClickListener(this@ContributionFragment))
        // 0 is PackageManager.PERMISSION_GRANTED. Without fine location the notice is shown; with
        // it, checkLocationPermission hides the notice.
        if (ContextHelper.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
            showLocationPermissionMissing(true)
        } else {
            checkLocationPermission()
        }
        discoverView!!.setOnClickListener(DiscoverRestaurantsClickListener(this))
        // Writes the welcome line with the user's name. Any exception leaves the inflated text
        // unchanged.
        try {
            (view.findViewById<View>(R.id.homepage_name_user) as TextView).setText(
                String.format(
                    "%s %s",
                    getResources().getString(R.string.welcome),
                    controller().getMasterData().getName()
                )
            )
        } catch (e: Exception) {
        }
        val homeController = controller()
        val callback = permissionCallback
        // The startup action runs later on the handler rather than inline, and the permission
        // callback is registered with the host just after.
        handler.post(HomeStartupAction(this))
        homeController.setPermissionCallback(callback)
        permissionCta!!.setOnClickListener(PermissionRequestClickListener(this))
        // Both call-to-action texts are underlined over their whole length.
        val spannableString = SpannableString(getString(R.string.detail_restaurants_list_no_permission_cta))
        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
        permissionCta.setText(spannableString)
        val seeAllText = SpannableString(getString(R.string.homepage_placeholder_buttons_container_cta_btn_scopri_tutti))
        seeAllText.setSpan(UnderlineSpan(), 0, seeAllText.length, 0)
        (seeAllView as TextView).setText(seeAllText)
        val appBarLayout = view.findViewById<View>(R.id.app_bar_layout) as AppBarLayout
        // Example: when the toolbar collapses with the payment row visible, the collapsed payment
        // copy appears. When it collapses with only the enable-payment row visible, the collapsed
        // enable copy appears. Any other state, such as expanding, hides both copies.
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(state: AppBarStateChangeListener.State?) {
                if (state != null) {
                    if (state.name == "COLLAPSED" && paymentView != null && paymentView!!.getVisibility() == View.VISIBLE) {
                        if (collapsedPaymentView != null) {
                            collapsedPaymentView!!.setVisibility(View.VISIBLE)
                            return
                        }
                    } else if (state.name == "COLLAPSED" && transactionsRow != null && transactionsRow!!.getVisibility() == View.VISIBLE) {
                        if (collapsedEnablePayment != null) {
                            collapsedEnablePayment!!.setVisibility(View.VISIBLE)
                            return
                        }
                    } else {
                        if (collapsedPaymentView != null) {
                            collapsedPaymentView!!.setVisibility(View.GONE)
                        }
                        if (collapsedEnablePayment != null) {
                            collapsedEnablePayment!!.setVisibility(View.GONE)
                        }
                    }
                }
            }
        })
        // A first login adds visitor_login to the tracked events and turns the tutorial off. Every
        // load tracks internal_campaign_view.
        val arrayList = if (SessionPrefs.isFirstLogin(getActivity())) {
            SessionPrefs.setTutorialEnabled(getActivity(), false)
            ArrayList<String>().apply {
                add("visitor_login")
                add("internal_campaign_view")
            }
        } else {
            ArrayList<String>().apply {
                add("internal_campaign_view")
            }
        }
        // The tracker singleton is created here if it does not exist yet.
        if (AnalyticsTracker.instance == null) {
            AnalyticsTracker.instance = AnalyticsTracker()
        }
        AnalyticsTracker.instance!!.trackFull(
            getActivity(),
            controller(),
            false,
            arrayList,
            null,
            null,
            null,
            "home_loading",
            "home",
            "static",
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )
        // When logged in, the external user id is set and the push SDK alias is brought in line
        // with the user's e-mail.
        if (SessionPrefs.isLoggedIn(getActivity())) {
            try {
                ProximitySDK.getInstance().setExternalUserId(controller().getMasterData().getIdBeneficiarioLight())
                // If the push SDK's alias differs from the e-mail it is replaced. In both cases
                // the attributes are set and the host is told the alias is verified. An exception
                // skips the rest of this try block but not the logged-in flag and in-app trigger
                // below.
                if (Melrerel.instance().alias != controller().getMasterData().getEmail()) {
                    updateMelrerelAlias()
                } else {
                    updateMelrerelAttributes()
                    controller().onMelrerelAliasVerified()
                }
            } catch (e: Exception) {
            }
            AttributeStore.put("userLoggedin", java.lang.Boolean.TRUE)
            Melrerel.instance().triggerDMCCallInApp(getActivity(), "Open App")
        } else {
            // Without a login, section 66 opens.
            controller().showSection(66, false)
        }
        pageIndex = 0
        val changeProductsView = view.findViewById<View>(R.id.homepage_cta_change_products)!!
        changeProductsView.setOnClickListener(ChangeProductClickListener(this))
        // The change-product link is shown only when there is more than one product; a null list
        // also hides it.
        if (controller().getProducts() != null && controller().getProducts().size > 1) {
            changeProductsView.setVisibility(View.VISIBLE)
        } else {
            changeProductsView.setVisibility(View.GONE)
        }
        (getActivity() as MainActivity).refreshMenu()
    }

    /** The host, as the home screen calls it. */
    fun controller(): MainView = getListener()

    /** The push SDK's alias is the user's e-mail; then the attributes follow. */
    private fun updateMelrerelAlias() {
        Melrerel.instance().setAlias(controller().getMasterData().getEmail())
        updateMelrerelAttributes()
        controller().onMelrerelAliasVerified()
    }

    /**
     * Sets the name and circuit attributes. The circuit is null when no product is selected.
     */
    private fun updateMelrerelAttributes() {
        val masterData = controller().getMasterData()
        Melrerel.instance().setAttribute("name", masterData.getName())
        Melrerel.instance().setAttribute("circuit", controller().getSelectedProduct()?.getCircuitCode())
    }

    /** The product without a balance to show: its panel hides the balance recall. */
    private fun bindExpiredPanel(panel: View) {
        panel.findViewById<View>(R.id.recall_saldi)?.visibility = View.GONE
    }

    /**
     * Does nothing without an activity. The profile is fetched for the master-data e-mail, or with
     * an empty string when master data is null.
     */
    private fun syncUser() {
        if (getActivity() != null) {
            (getActivity()!!.application as TRMobileApplication).fetchUserProfile(
                UserProfileCallback(
                    this
                ), if (controller().getMasterData() != null) controller().getMasterData()
                    .getEmail() else ""
            )
        }
    }

    /**
     * Re-checks the location permission after a denial, then refreshes the green pass, the badge
     * and any pending section request.
     */
    override fun onResume() {
        super.onResume()
        if (isLocationDenied) {
            if (ContextHelper.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
                try {
                    showLocationPermissionMissing(true)
                } catch (e: Exception) {
                }
            } else {
                // Granted in the meantime: checkLocationPermission runs after a 3000 ms delay and
                // hides the notice.
                Handler().postDelayed(Runnable { checkLocationPermission() }, 3000)
            }
            // Cleared in both cases, so the check runs once per denial.
            isLocationDenied = false
        }
        setupGreenPassButton()
        updateUnreadBadge()
        // Only "70" and "71" are acted on and then cleared. Any other value stays and is tested
        // again on each resume.
        if (!(actionFrom == null || actionFrom == "")) {
            if (actionFrom == "70") {
                controller().showSection(70, false, java.lang.Boolean.TRUE)
                actionFrom = null
            } else if (actionFrom == "71") {
                controller().showSection(71, true, java.lang.Boolean.TRUE)
                actionFrom = null
            }
        }
    }

    /**
     * Toggles the notice together with the discover link. When missing, the link stops taking
     * clicks, its divider hides and its arrow is removed; when present, they come back with
     * ic_arrow_down at the end. Does nothing before permissionView is bound.
     */
    private fun showLocationPermissionMissing(missing: Boolean) {
        if (permissionView != null) {
            if (missing) {
                permissionView!!.visibility = View.VISIBLE
                discoverView!!.isClickable = false
                discoverDivider!!.visibility = View.GONE
                (discoverView as TextView).setCompoundDrawables(null, null, null, null)
                return
            }
            permissionView!!.visibility = View.GONE
            discoverView!!.isClickable = true
            discoverDivider!!.visibility = View.VISIBLE
            (discoverView as TextView).setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextHelper.getDrawable(getActivity(), R.drawable.ic_arrow_down),
                null
            )
        }
    }

    /** The bell's badge counts the unread messages of the inbox the push SDK keeps; again when the inbox closes. */
    private fun updateUnreadBadge() {
        (getActivity()!!.getApplication() as TRMobileApplication).fetchInboxMessages({ messages ->
            // as the inbox (64) shows them: a message counts while it has not expired
            val now = System.currentTimeMillis()
            // Example: three messages, one read, one unread expiring tomorrow and one unread
            // without a date, give a count of 1, because a missing date counts as 0.
            unreadCount = messages.count { it.status == APXInboxMessage.MESSAGE_STATUS.UNREAD.name && (it.expirationDate?.time ?: 0L) > now }
            // The badge update is posted to the fragment's handler and is skipped when there is
            // none.
            getHandler()?.post(app.UnreadBadgeUpdater(this))
        }, controller().getUserInfo()?.email ?: "")
    }

    /**
     * Coming back to this screen through the back stack refreshes the badge.
     */
    override fun onBackStackResumed() {
        updateUnreadBadge()
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout.
     */
    fun updateChatbotButton() {
        if (controller().isChatbotEnabled()) {
            chatbotButton!!.setVisibility(View.VISIBLE)
        } else {
            chatbotButton!!.setVisibility(View.INVISIBLE)
        }
    }

    fun isHomeScreen(): Boolean {
        return true
    }

    override fun showsBackButton(): Boolean {
        return false
    }

    override fun getScreenId(): Int {
        return 17
    }

    fun onScreenReselected() {}
    fun hasMenuButton(): Boolean {
        return true
    }

    override fun showsBottomBar(): Boolean {
        return true
    }

    override fun getScreenName(): String {
        return "Home page"
    }

    /**
     * Asks the tracker for premium partners. The answer is left to the remote command registered
     * here, and a timeout runnable is scheduled.
     */
    fun fetchPremiumPartners() {
        val hashMap: MutableMap<String, String> = HashMap()
        if (controller() != null) {
            val masterData: MasterData? = controller().getMasterData()
            val product: Product? = controller().getSelectedProduct()
            val serviceDetail: ServiceDetail? = controller().getServiceDetail()
            // Master data, product and service detail must all be present; if any is null, nothing
            // is tracked and no progress is shown.
            if (!(masterData == null || serviceDetail == null || product == null)) {
                hashMap["event_name"] = "fetch_premium_partners"
                hashMap["visitor_customer_id"] = masterData.getIdBeneficiarioLight()
                hashMap["visitor_customer_client_id"] = product.getCircuitCode()
                hashMap["visitor_customer_product_type"] = serviceDetail.serviceAbbreviation
                hashMap["visitor_customer_service_type"] = serviceDetail.serviceTypeRaw
                // The event carries the customer id, the circuit code and the service abbreviation
                // and type.
                TRMobileApplication.getInstance().getTealium().trackEvent(
                    "fetch_premium_partners",
                    hashMap
                )
                TRMobileApplication.getInstance().getTealium().addRemoteCommand(
                    if (premiumCommand == null) PremiumPartnersCommand(
                        this,
                        "premiumpartners",
                        "Premiumpartners Remote Command"
                    ).also { premiumCommand = it } else premiumCommand
                )
                // A timeout runnable is posted 22000 ms later whatever the answer; nothing here
                // cancels it.
                Handler().postDelayed(PremiumPartnersTimeout(this), 22000)
                val adapter: RecyclerView.Adapter<*>? = premiumAdapter
                // The progress shows only when no partners are displayed yet, so a refresh keeps
                // the existing items visible.
                if (adapter == null || adapter.itemCount == 0) {
                    merchantProgress!!.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Follows the same flow as fetchPremiumPartners, with the fetch_banners event, the
     * bannersRemoteCommand command and a 20000 ms timeout.
     */
    fun fetchBanners() {
        val hashMap: MutableMap<String, String> = HashMap()
        if (controller() != null) {
            val masterData: MasterData? = controller().getMasterData()
            val product: Product? = controller().getSelectedProduct()
            val serviceDetail: ServiceDetail? = controller().getServiceDetail()
            if (!(masterData == null || serviceDetail == null || product == null)) {
                hashMap["event_name"] = "fetch_banners"
                hashMap["visitor_customer_id"] = masterData.getIdBeneficiarioLight()
                hashMap["visitor_customer_client_id"] = product.getCircuitCode()
                hashMap["visitor_customer_product_type"] = serviceDetail.serviceAbbreviation
                hashMap["visitor_customer_service_type"] = serviceDetail.serviceTypeRaw
                TRMobileApplication.getInstance().getTealium().trackEvent(
                    "fetch_banners",
                    hashMap
                )
                TRMobileApplication.getInstance().getTealium().addRemoteCommand(
                    if (bannersCommand == null) BannerClickOwner(
                        this,
                        "bannersRemoteCommand",
                        "Banners Remote Command"
                    ).also { bannersCommand = it } else bannersCommand
                )
                Handler().postDelayed(BannersTimeout(this), 20000)
                // The progress shows only while no banners are displayed.
                if (premiumPartnersEvent == null || premiumPartnersEvent!!.banners.size == 0) {
                    bannerProgress!!.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Only hides the missing-permission notice when the permission is granted and never shows it.
     * If the first check throws, the check is repeated with the application context, as long as
     * the activity is still there.
     */
    fun checkLocationPermission() {
        try {
            if (ContextHelper.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
                showLocationPermissionMissing(false)
            }
        } catch (e: Exception) {
            if (getActivity() != null && ContextHelper.checkSelfPermission(
                    getActivity()!!.applicationContext,
                    "android.permission.ACCESS_FINE_LOCATION"
                ) == 0
            ) {
                showLocationPermissionMissing(false)
            }
        }
    }

    /**
     * Ignored until the view exists. Sync failures are swallowed so that setupPanels still runs.
     */
    override fun refreshHome() {
        if (getView() != null) {
            fetchBanners()
            fetchPremiumPartners()
            try {
                syncUser()
            } catch (e: Exception) {
            }
            setupPanels(getView() as ViewGroup)
        }
    }

    /**
     * Rebuilds the panels for the selected product. There are three balance modes: smart-card
     * mode, a service type without balance, which gets the expired panel, and the standard card
     * plus cloud panel. Payment rows and click targets are rebound in each mode.
     */
    fun setupPanels(viewGroup: ViewGroup) {
        if (controller().getSelectedProduct() != null) {
            // Contribution products swap the balance panel for the contribution panel, change the
            // logo and reload the contribution data.
            if (controller().getSelectedProduct().isDoteScuola) {
                showContributionPanel(viewGroup, true)
                logoView!!.setImageResource(R.drawable.ic_logo_dote)
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.MarginLayoutParams(logoView!!.layoutParams).apply {
                        // Margins are in pixels: 20 left and 39 top for the contribution logo,
                        // while the default logo uses 0 and 39.
                        setMargins(20, 39, 0, 0)
                    }
                )
                logoView!!.layoutParams = layoutParams
                if (controller().getSelectedProduct() != null && controller().getSelectedProduct().isDoteScuola) {
                    loadContribution()
                }
            } else {
                logoView!!.setImageResource(R.drawable.ic_ticketrestaurant_logo)
                val layoutParams2 = LinearLayout.LayoutParams(
                    ViewGroup.MarginLayoutParams(logoView!!.layoutParams).apply {
                        setMargins(0, 39, 0, 0)
                    }
                )
                logoView!!.layoutParams = layoutParams2
                showContributionPanel(viewGroup, false)
            }
        }
        updateChatbotButton()
        val linearLayout: ViewGroup = viewGroup.findViewById<View>(R.id.homepage_panel_buttons_container) as ViewGroup
        // The buttons container is emptied first, so repeated calls do not stack boxes.
        linearLayout.removeAllViews()
        val from: LayoutInflater = LayoutInflater.from(getActivity())
        try {
            // Without fine location the notice is shown. With it, and with restaurants already
            // listed, the notice is hidden after 1000 ms. Exceptions are ignored.
            if (ContextHelper.checkSelfPermission(
                    getActivity(),
                    "android.permission.ACCESS_FINE_LOCATION"
                ) != 0
            ) {
                if (permissionView != null) {
                    permissionView!!.setVisibility(View.VISIBLE)
                }
            } else if (restaurantList != null && restaurantList!!.adapter != null && restaurantList!!.adapter!!.itemCount != 0) {
                Handler().postDelayed(Runnable { checkLocationPermission() }, 1000)
            }
        } catch (e: Exception) {
        }
        val serviceDetail: ServiceDetail? = controller().getServiceDetail()
        val isBalanceFull: Boolean = controller().isCloudEnabled()
        transactionsRow = viewGroup.findViewById(R.id.homepage_enable_payment)
        collapsedEnablePayment = viewGroup.findViewById(R.id.homepage_enable_payment2)
        // Smart-card mode takes precedence over the service type check.
        if (controller().isSmartCardMode()) {
            (viewGroup.findViewById<View>(R.id.homepage_panel_balance_container) as ViewGroup).apply {
                removeAllViews()
                // One of two balance layouts is inflated, chosen by whether any physical smart
                // card is active.
                addView(
                    from.inflate(
                        if (!controller().getSelectedProduct().physicalSmartCardsActive.isEmpty()) 2131558694 else 2131558697,
                        viewGroup,
                        false
                    )
                )
            }
            linearLayout.addView(from.inflate(R.layout.layout_homepage_box, viewGroup, false))
            val cardContainer: View? = viewGroup.findViewById<View>(R.id.homepage_balance_card_container)
            cloudBalanceText = viewGroup.findViewById<View>(R.id.homepage_balance_cloud) as TextView?
            val cloudContainer: View? = viewGroup.findViewById<View>(R.id.homepage_balance_cloud_container)
            balanceCardText = viewGroup.findViewById<View>(R.id.homepage_balance_card) as TextView?
            balanceCloudText = viewGroup.findViewById<View>(R.id.homepage_total_tickets) as TextView?
            val mealBill: View? = viewGroup.findViewById<View>(R.id.homepage_meal_bill)
            cloudContainer?.setOnClickListener(NavigationClickListener(this, 4, "saldo cloud"))
            balanceCardText?.setOnClickListener(NavigationClickListener(this, 28, "saldo carta"))
            cardContainer?.setOnClickListener(NavigationClickListener(this, 28, "saldo carta"))
            mealBill?.setOnClickListener(NavigationClickListener(this, 23, "conto pasto"))
            paymentView = viewGroup.findViewById(R.id.homepage_payment)
            collapsedPaymentView = viewGroup.findViewById(R.id.homepage_payment2)

            // In smart-card mode the payment row shows only when cloud is enabled, and then both
            // enable-payment rows hide. Without the collapsed copy, nothing is changed.
            paymentView?.let { view ->
                if (collapsedPaymentView != null) {
                    if (isBalanceFull) {
                        view.visibility = View.VISIBLE
                        paymentView!!.setOnClickListener(PaymentClickListener(this@ContributionFragment))
                        collapsedPaymentView!!.setOnClickListener(PaymentClickListener(this@ContributionFragment))
                        collapsedEnablePayment?.setVisibility(View.GONE)
                        transactionsRow?.setVisibility(View.GONE)
                    } else {
                        view.visibility = View.GONE
                        collapsedPaymentView!!.visibility = View.GONE
                    }
                }
            }

            // The card text is refreshed from the cached details before the balance fetch, which
            // gets a ProxyTask tied to this fragment.
            updateCardBalance(false)
            controller().fetchBalance(
                ProxyTask(
                    this@ContributionFragment, controller().apply {
                        run()
                    }
                )
            )
        } else if (serviceDetail == null || serviceDetail.serviceType == null || !serviceDetail.serviceType.showBalance()) {
            linearLayout.addView(from.inflate(R.layout.layout_partial_homepage_panel_balance_expired, viewGroup, false))
            paymentView = viewGroup.findViewById(R.id.homepage_payment)
            collapsedPaymentView = viewGroup.findViewById(R.id.homepage_payment2)
            val paymentButton: View? = paymentView
            if (paymentButton != null && collapsedPaymentView != null) {
                if (isBalanceFull || (controller().getSelectedProduct() != null && controller().getSelectedProduct().isOTPFull)) {
                    paymentView!!.visibility = View.VISIBLE
                    paymentView!!.setOnClickListener(PaymentClickListener(this@ContributionFragment))
                    collapsedPaymentView!!.setOnClickListener(PaymentClickListener(this@ContributionFragment))
                } else {
                    paymentButton.visibility = View.GONE
                    collapsedPaymentView!!.visibility = View.GONE
                }
            }
            // The enable-payment row is always hidden in this mode.
            transactionsRow?.setVisibility(View.GONE)
            val balanceContainer = viewGroup.findViewById<View>(R.id.homepage_panel_balance_container) as ViewGroup
            balanceContainer.removeAllViews()
            val expiredPanel: View = from.inflate(R.layout.layout_partial_homepage_panel_balance_expired_covered, viewGroup, false)
            balanceContainer.addView(expiredPanel)
            val rulesView: View? = viewGroup.findViewById<View>(R.id.homepage_rules)
            rulesView?.setOnClickListener(NavigationClickListener(this, 53, "regole di utilizzo"))
            val personalCodeView: View? = viewGroup.findViewById<View>(R.id.homepage_personal_code)
            personalCodeView?.setOnClickListener(NavigationClickListener(this, 95, "codice personale"))
            // Contribution products show the personal code link instead of the rules link. Both
            // views are asserted non-null here.
            if (controller().getSelectedProduct() == null || !controller().getSelectedProduct().isDoteScuola) {
                personalCodeView!!.visibility = View.GONE
                rulesView!!.visibility = View.VISIBLE
            } else {
                rulesView!!.visibility = View.GONE
                personalCodeView!!.visibility = View.VISIBLE
            }
            bindExpiredPanel(expiredPanel)
        } else {
            (viewGroup.findViewById<View>(R.id.homepage_panel_balance_container) as ViewGroup).apply {
                removeAllViews()
                val inflate: View = from.inflate(
                    if (!isBalanceFull) 2131558693 else 2131558694,
                    viewGroup,
                    false
                )
                val inflate2: View = from.inflate(R.layout.layout_homepage_box, viewGroup, false)
                addView(inflate)
                linearLayout.addView(inflate2)
            }
            val cloudContainer: View? = viewGroup.findViewById<View>(R.id.homepage_balance_cloud_container)
            val cardContainer: View? = viewGroup.findViewById<View>(R.id.homepage_balance_card_container)
            cloudBalanceText = viewGroup.findViewById<View>(R.id.homepage_balance_cloud) as TextView?
            balanceCardText = viewGroup.findViewById<View>(R.id.homepage_balance_card) as TextView?
            balanceCloudText = viewGroup.findViewById<View>(R.id.homepage_total_tickets) as TextView?
            val mealBill: View? = viewGroup.findViewById<View>(R.id.homepage_meal_bill)
            paymentView = viewGroup.findViewById(R.id.homepage_payment)
            collapsedPaymentView = viewGroup.findViewById(R.id.homepage_payment2)
            cloudBalanceText?.setOnClickListener(
                NavigationClickListener(
                    this,
                    4,
                    "saldo cloud"
                )
            )
            cloudContainer?.setOnClickListener(
                NavigationClickListener(
                    this,
                    4,
                    "saldo cloud"
                )
            )
            balanceCardText?.setOnClickListener(
                NavigationClickListener(
                    this,
                    28,
                    "saldo carta"
                )
            )
            cardContainer?.setOnClickListener(
                NavigationClickListener(
                    this,
                    28,
                    "saldo carta"
                )
            )
            mealBill?.setOnClickListener(NavigationClickListener(this, 23, "conto pasto"))
            // With cloud on, both enable-payment rows hide. With it off, only the expanded row is
            // shown, and the collapsed one is left to the app bar listener.
            if (isBalanceFull) {
                transactionsRow!!.visibility = View.GONE
                collapsedEnablePayment!!.visibility = View.GONE
            } else {
                transactionsRow!!.visibility = View.VISIBLE
            }
            transactionsRow?.setOnClickListener(
                NavigationClickListener(
                    this,
                    42,
                    "attiva cloud"
                )
            )
            collapsedEnablePayment?.setOnClickListener(
                NavigationClickListener(
                    this,
                    42,
                    "attiva cloud"
                )
            )

            paymentView?.let {
                if (collapsedPaymentView != null) {
                    if (isBalanceFull) {
                        it.visibility = View.VISIBLE
                        paymentView!!.setOnClickListener(PaymentClickListener(this@ContributionFragment))
                        collapsedPaymentView!!.setOnClickListener(PaymentClickListener(this@ContributionFragment))
                    } else {
                        it.visibility = View.GONE
                        collapsedPaymentView!!.visibility = View.GONE
                    }
                }
            }

            updateCardBalance(false)
            // The cloud balance is fetched only with cloud on, while the card details are always
            // requested.
            if (isBalanceFull) {
                controller().fetchBalance(
                    ProxyTask(
                        this@ContributionFragment, controller().apply {
                            run()
                        }
                    )
                )
            }
            loadCardBalances()
        }
        (getActivity()!!.findViewById<View>(R.id.menu_percentage) as TextView).text = getResources().getString(R.string.user_profile_tab_percentage_ctn).replace("\$number", controller().getProfileCompletion().toString())
        if (controller().getProfileCompletion() == 100) {
            getActivity()!!.findViewById<View>(R.id.menu_percentage_green)!!.setVisibility(View.VISIBLE)
            getActivity()!!.findViewById<View>(R.id.menu_percentage_red)!!.setVisibility(View.GONE)
        }
        viewGroup.findViewById<View>(R.id.homepage_transactions)?.setOnClickListener(NavigationClickListener(this, 47, "transazioni"))
        viewGroup.findViewById<View>(R.id.homepage_veditutti_locali)?.setOnClickListener(NavigationClickListener(this, 39, "vedi tutti i locali"))
        // The green pass button is refreshed last, after all the panels are in place.
        setupGreenPassButton()
    }

    /**
     * Switches between the balance panel and the contribution panel and tells the activity which
     * mode is active.
     */
    private fun showContributionPanel(view: View, show: Boolean) {
        val mainActivity: MainActivity = getActivity() as MainActivity
        val viewById: View = view.findViewById<View>(R.id.homepage_panel_balance_container)!!
        val viewById2: View = view.findViewById<View>(R.id.containerContribution)!!
        val viewById3: View = view.findViewById<View>(R.id.containerContributionLayout)!!
        val viewById4: View = view.findViewById<View>(R.id.homepageContainerContributionProgress)!!
        if (show) {
            viewById.visibility = View.GONE
            viewById2.visibility = View.VISIBLE
            // With a cached item the values render at once on the UI thread; without one the
            // progress shows until loadContribution answers.
            if (contributionItem != null) {
                viewById3.visibility = View.VISIBLE
                viewById4.visibility = View.INVISIBLE
                val loadedAmount: String? = contributionItem!!.loadedAmount
                val remainingAmount: String? = contributionItem!!.remainingAmount
                val expirationDate: String? = contributionItem!!.expirationDate
                val isExpired: Boolean = contributionItem!!.isExpired
                val mainActivity2: MainActivity = getActivity() as MainActivity
                mainActivity2.runOnUiThread(ContributionUpdateTask(this, expirationDate, mainActivity2, loadedAmount, isExpired, remainingAmount))
            } else {
                viewById3.visibility = View.INVISIBLE
                viewById4.visibility = View.VISIBLE
            }
            mainActivity.setDoteScuolaMode(true)
            return
        }
        // Hiding: the balance panel returns, and the contribution views are hidden.
        viewById.visibility = View.VISIBLE
        viewById2.visibility = View.GONE
        viewById3.visibility = View.INVISIBLE
        mainActivity.setDoteScuolaMode(false)
    }

    /**
     * Example: carnets with 4 and 6 available vouchers write "10". A null list or an unbound text
     * view does nothing.
     */
    fun updateCloudBalance(carnets: List<Carnet>?) {
        if (cloudBalanceText != null && carnets != null) {
            var total = 0
            for (carnet in carnets) {
                total += carnet.buoniDisponibili.toInt()
            }
            cloudBalanceText!!.text = total.toString()
            // The total is refreshed only when its view is bound.
            if (balanceCloudText != null) {
                updateTotalTickets()
            }
        }
    }

    /**
     * Sums the effective balance and the awaiting tickets over the physical cards that have cached
     * details; cards without details are skipped. Example: balances 5 and 3 with 2 awaiting write
     * "10". When unavailable, the "not available" string is written instead.
     */
    override fun updateCardBalance(unavailable: Boolean) {
        if (balanceCardText != null) {
            val product: Product? = controller().getSelectedProduct()
            if (product != null) {
                val physicalSmartCards = product.physicalSmartCards
                val cardDetails = controller().getCardDetails()
                var balance = 0
                var ticketsAwaiting = 0
                for (card in physicalSmartCards) {
                    val detail = cardDetails.get(card.getCardCode())
                    if (detail != null) {
                        val effectiveBalanceInteger: Number? = detail.getEffectiveBalanceInteger()
                        val ticketsAwaitingInteger: Number? = detail.getTicketsAwaitingInteger()
                        if (effectiveBalanceInteger != null) {
                            balance += effectiveBalanceInteger.toInt()
                        }
                        if (ticketsAwaitingInteger != null) {
                            ticketsAwaiting += ticketsAwaitingInteger.toInt()
                        }
                    }
                }
                if (unavailable) {
                    balanceCardText!!.setText(R.string.saldo_non_disponibile)
                } else {
                    balanceCardText!!.text = (balance + ticketsAwaiting).toString()
                }
                updateTotalTickets()
            }
        }
    }

    /**
     * Parses the card and cloud texts and writes their sum, or the "not available" string when
     * neither holds a number.
     */
    fun updateTotalTickets() {
        if (this.isAdded && getActivity() != null && balanceCloudText != null) {
            val cardText: String = if (balanceCardText != null) balanceCardText!!.text.toString() else ""
            val cloudText: String = if (cloudBalanceText != null) cloudBalanceText!!.text.toString() else ""
            var hasValue = true
            var total: Int
            val hasCardValue: Boolean
            // Example: card "12" and cloud "3" give "15". A card marked unavailable with cloud "3"
            // gives "3". Card "12" with an empty cloud text gives "12". When both are unavailable,
            // the "not available" string is shown.
            if (cardText != "" && cardText != getResources().getString(R.string.saldo_non_disponibile)) {
                total = Integer.parseInt(cardText)
                hasCardValue = true
            } else {
                total = 0
                hasCardValue = false
            }
            if (cloudText != "" && cloudText != getResources().getString(R.string.saldo_non_disponibile)) {
                total += Integer.parseInt(cloudText)
            } else {
                hasValue = hasCardValue
            }
            balanceCloudText!!.text =
                if (hasValue) total.toString() else getResources().getString(R.string.saldo_non_disponibile)
            if (getView() != null) {
                val recallMessage: View? = getView()!!.findViewById<View>(R.id.recall_msg)
                val recallBalances = getView()!!.findViewById<View>(R.id.recall_saldi) as TextView?
                if (recallBalances != null && recallMessage != null) {
                    // The recall notice hides only when neither text equals the "not available"
                    // string; otherwise it shows with an underlined link.
                    if (cloudText != getResources().getString(R.string.saldo_non_disponibile)
                        && cardText != getResources().getString(R.string.saldo_non_disponibile)
                    ) {
                        recallMessage.visibility = View.GONE
                        recallBalances.visibility = View.GONE
                        return
                    }
                    recallMessage.visibility = View.VISIBLE
                    recallBalances.visibility = View.VISIBLE
                    val spannableString = SpannableString(getResources().getString(2131821220))
                    spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
                    recallBalances.text = spannableString
                    recallBalances.setOnClickListener(RecallBalancesClickListener(this))
                }
            }
        }
    }

    /**
     * The cloud balance is written after the panels are rebuilt, so it lands in the newly bound
     * cloudBalanceText.
     */
    override fun onSessionUpdated() {
        refreshHome()
        updateCloudBalance(controller().getCarnets())
    }

    /**
     * Looks up restaurants near the coordinates and fills the list with up to 10 entries that
     * carry their distance. Their TripAdvisor ids are then sent to a details fetch.
     */
    fun searchRestaurants(latitude: Double?, longitude: Double?) {
        val arrayList = ArrayList<Any?>()
        // The stored list is reset to empty before the request, so each reply starts from nothing.
        getArguments()!!.putSerializable("ARG_TRIP_ADVISOR_RESTAURANTS", arrayList)
        if (controller() == null || controller().getNetworkManager() == null) {
            return
        }
        controller().getNetworkManager().addCoordinateRequest(latitude, longitude, 1, 25, "0", object : RequestTask.Callback {
            override fun onResultCode(message: String) {
                if (message.equals("201")) {
                    controller().showSection(96, true)
                }
            }

            // A network error hides the progress and, while attached, schedules a retry after the
            // medium animation duration.
            override fun onNetworkError() {
                restaurantProgress!!.visibility = View.GONE
                if (isAdded) {
                    handler.postDelayed(RetrySearchRunnable(this@ContributionFragment), getResources().getInteger(R.integer.animation_duration_medium).toLong())
                }
            }

            override fun onRestaurantsLoaded(arrayList: ArrayList<Restaurant>?) {
                controller().setRestaurants(arrayList)
                restaurantProgress!!.visibility = View.GONE
                if (!arrayList!!.isEmpty()) {
                    if (showRestaurants) {
                        restaurantList!!.visibility = View.VISIBLE
                    }
                    emptyResultView!!.visibility = View.GONE
                    var hashSet: MutableSet<String> = HashSet()
                    val arrayList2 = getArguments()!!.getSerializable("ARG_TRIP_ADVISOR_RESTAURANTS") as ArrayList<TripAdvisorRestaurant>?
                    for (restaurant in arrayList) {
                        val tripAdvisorRestaurant = TripAdvisorRestaurant()
                        tripAdvisorRestaurant.setRestaurant(restaurant)
                        // distanceBetween writes the distance in metres to results[0], which is
                        // rounded and stored as a string; for example, 152.6 becomes "153".
                        val results = FloatArray(3)
                        Location.distanceBetween(
                            latitude!!,
                            longitude!!,
                            restaurant.getLatitude().toDouble(),
                            restaurant.getLongitude().toDouble(),
                            results
                        )
                        tripAdvisorRestaurant.setDistance(Math.round(results[0]).toString())
                        val tripAdvisorId = restaurant.getTripAdvisorId()
                        if (tripAdvisorId != null) {
                            tripAdvisorRestaurant.setLocationId(tripAdvisorId.toInt())
                        }
                        arrayList2!!.add(tripAdvisorRestaurant)
                        // The loop stops once 10 entries are stored.
                        if (arrayList2.size == 10) {
                            break
                        }
                    }
                    getArguments()!!.putSerializable("ARG_TRIP_ADVISOR_RESTAURANTS", arrayList2)
                    if (arrayList2 != null) {
                        // Collects the distinct TripAdvisor ids of the stored entries. Entries
                        // that throw while reading their id are skipped.
                        hashSet = HashSet()
                        for (tripAdvisorRestaurant in arrayList2) {
                            try {
                                tripAdvisorRestaurant.getRestaurant().getTripAdvisorId()?.let {
                                    hashSet.add(it)
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                    // a trailing empty entry is appended when the list is full
                    if (arrayList2 != null && arrayList2.size == 10) {
                        arrayList2.add(TripAdvisorRestaurant())
                    }
                    val tripAdvisorListener = listener
                    tripAdvisorListener!!.restaurants = arrayList2
                    tripAdvisorListener.notifyDataSetChanged()
                    restaurantList!!.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in))
                    if (showRestaurants) {
                        restaurantList!!.visibility = View.VISIBLE
                    }
                    controller().run()
                    // Details are fetched for the collected ids on the auxiliary executor.
                    controller().getNetworkManager().auxiliaryExecutor.execute(TripAdvisorDetailsTask(hashSet, ContributionFragmentPartnerCallback(this@ContributionFragment)))
                } else if (listener!!.itemCount == 0) {
                    // An empty result hides the list only when the adapter is also empty;
                    // otherwise the previous items stay visible.
                    restaurantList!!.visibility = View.GONE
                    if (showRestaurants) {
                        emptyResultView!!.visibility = View.VISIBLE
                    } else {
                        emptyResultView!!.visibility = View.GONE
                    }
                }
                // The see-all link shows after any loaded result, empty or not.
                seeAllView!!.setVisibility(View.VISIBLE)
            }

            // Error messages, generic errors and cancellations all hide the list, and the empty
            // view follows showRestaurants.
            override fun onErrorMessage(message: String?) {
                restaurantProgress!!.visibility = View.GONE
                restaurantList!!.visibility = View.GONE
                if (showRestaurants) {
                    emptyResultView!!.visibility = View.VISIBLE
                } else {
                    emptyResultView!!.visibility = View.GONE
                }
            }

            override fun onGenericError() {
                restaurantProgress!!.visibility = View.GONE
                restaurantList!!.visibility = View.GONE
                if (showRestaurants) {
                    emptyResultView!!.visibility = View.VISIBLE
                } else {
                    emptyResultView!!.visibility = View.GONE
                }
            }

            override fun onError(message: String?, code: Int) {
                controller().handleErrorCode(code)
            }

            override fun onCancelled() {
                restaurantProgress!!.visibility = View.GONE
                restaurantList!!.visibility = View.GONE
                if (showRestaurants) {
                    emptyResultView!!.visibility = View.VISIBLE
                } else {
                    emptyResultView!!.visibility = View.GONE
                }
            }

            // A timeout only hides the progress and leaves the list as it is.
            override fun onTimeout() {
                restaurantProgress!!.visibility = View.GONE
            }
        })
    }

    /**
     * Selecting the current index does nothing. Otherwise the product data and the cached
     * contribution are cleared, and the chosen product is loaded on the default executor.
     */
    override fun onProductSelected(index: Int) {
        if (index != SessionPrefs.getSelectedProductIndex(getActivity())) {
            controller().clearProductData()
            contributionItem = null
            controller().getNetworkManager().defaultExecutor.execute(
                ProductTask(
                    controller().getProducts().get(index) as Product,
                    ItemTask(this, index)
                )
            )
        }
    }

    companion object {
        // Amounts without a decimal separator get a comma before the last two digits
        @JvmStatic
        fun parseEuro(amount: String): Euro {
            // Example: "12.5" becomes "12,5" and is kept as it is, while "1250" becomes "12,50".
            val withComma = amount.replace('.', ',')
            val normalized = if (!withComma.contains(",")) {
                StringBuilder(withComma).insert(withComma.length - 2, ',').toString()
            } else {
                withComma
            }
            return Euro(normalized)
        }

        /**
         * Renders the contribution values through ContributionUpdateTask on the activity's UI
         * thread, so callers on any thread can use it.
         */
        @JvmStatic
        fun showContribution(
            fragment: ContributionFragment,
            remainingAmount: String?,
            loadedAmount: String?,
            expirationDate: String?,
            expired: Boolean
        ) {
            val activity = fragment.getActivity() as MainActivity
            activity.runOnUiThread(ContributionUpdateTask(fragment, expirationDate, activity, loadedAmount, expired, remainingAmount))
        }
    }
}
