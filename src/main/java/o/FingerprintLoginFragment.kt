/*
 * Offers a user who has just logged in the option to turn on fingerprint login, showing their
 * initials, full name and username. onCreateView binds the views, and onViewCreated wires the two
 * buttons, underlines the alternate-username link, fills the user fields from listener.masterData
 * and sends an analytics list event. Both exits end in onBackPressed: enableFingerprint first
 * stores FINGERPRINT as the authentication method. onBackPressed completes the login, leaves this
 * screen and picks the next section. The fragment is registered with EventBus only between onStart
 * and onStop.
 */
package o

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.PinResultCallback
import com.ixdebex.mobiletr.R
import com.ixdebex.model.authentication.AuthenticationMethod
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FingerprintLoginFragment : BaseFragment(), PinResultCallback {
    private lateinit var accedi: View
    private lateinit var goForward: TextView
    private lateinit var initialView: TextView
    private lateinit var nameView: TextView
    private lateinit var usernameView: TextView

    override fun getScreenId(): Int {
        return 62
    }

    override fun onReceiveResult() {
    }

    @Subscribe
    fun onEvent(update: SessionEvent?) {
    }

    /**
     * Requires the fragment to have an arguments Bundle, because arguments!! throws otherwise. Any
     * FieldsUpdate clears the ARG_FAST_PAYMENT flag in it.
     */
    @Subscribe
    fun onEvent(update: FieldsUpdate?) {
        arguments!!.putBoolean(
            "ARG_FAST_PAYMENT",
            false
        )
    }

    override fun getScreenName(): String {
        return resources.getString(R.string.trmobile_fingerprintlogin_page)
    }

    override fun onRefresh() {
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
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fingerprintlogin_fragment, container, false)
        accedi = view.findViewById<View>(R.id.accedi)!!
        goForward = view.findViewById<TextView>(R.id.goForward)!!
        initialView = view.findViewById<TextView>(R.id.fingerprint_initial)!!
        nameView = view.findViewById<TextView>(R.id.fingerprint_name)!!
        usernameView = view.findViewById<TextView>(R.id.fingerprint_username)!!
        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        goForward.setOnClickListener(PrefUtils(this))
        accedi.setOnClickListener(BiometricEnableClickListener(this))
        val content = SpannableString(getString(R.string.fingerprintlogin_username_differente))
        // Underlines the whole string: the span runs from index 0 to its length, with no flags.
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        goForward.text = content
        val userswin = listener.masterData
        if (userswin != null) {
            val name = userswin.name
            val surname = userswin.surname
            // Initials are set only when both parts are non-empty. For example, "Anna" and "Bell"
            // give "AB"; otherwise initialView keeps its layout text.
            if (name != null && name != "" && surname != null && surname != "") {
                initialView.text = String.format("%s%s", name[0], surname[0])
            }
            // The full-name line is written whenever masterData exists, whether or not the
            // initials were set.
            nameView.text = String.format("%s %s", name, surname)
        }

        usernameView.text = SessionPrefs.getUsername(activity)
        // Creates the shared AnalyticsTracker on first use so the !! below does not throw.
        if (null == AnalyticsTracker.instance) {
            AnalyticsTracker.instance = AnalyticsTracker()
        }
        val popup = AnalyticsTracker.instance
        // The event carries a single page name, "visitor_login".
        val pages = ArrayList<String>()
        pages.add("visitor_login")
        popup!!.trackListEvent(
            activity,
            listener,
            false,
            pages,
            getString(R.string.visitor_generic_title),
            null,
            null,
            null,
            null,
            "login_abilita fingerprint",
            "altro"
        )
    }

    /**
     * Login completion runs before the back stack is popped, and section 17 is then always shown.
     * Further routing happens only if the service type exists and showHelp() is true. The checks
     * run in a fixed order, and each match returns, so at most one extra section opens. For
     * example, with no pending actions on a first login and payments disabled, the path goes 17
     * then 52.
     */
    fun onBackPressed() {
        listener.onLoginCompleted()
        fragmentManager!!.popBackStack()
        listener.showSection(17, true)

        val en = listener.serviceDetail?.serviceType
        // Read before the checks and used only in the final first-login test.
        val fb = listener.isPaymentEnabled
        if (null != en) {

            if (en.showHelp()) {
                val withloyalty = SessionPrefs.isFirstLogin(activity)

                // A pending primary action wins over everything else and opens section 59 with
                // argument 0. A secondary action opens it with argument 1.
                if (listener.hasPendingPrimaryAction()) {
                    listener.showSection(
                        59,
                        false,
                        0
                    )
                    return
                }

                if (listener.hasPendingSecondaryAction()) {
                    listener.showSection(
                        59,
                        false,
                        1
                    )
                    return
                }

                // Reached only when neither action is pending. It needs both a first login and
                // payments not enabled.
                if (withloyalty && !fb) {
                    listener.showSection(
                        52,
                        true,
                        false
                    )
                    return
                }
            }
        }
    }

    /** The offer taken: later logins ask for the fingerprint; the app goes on as after any login. */
    fun enableFingerprint() {
        SessionPrefs.setAuthenticationMethod(activity, AuthenticationMethod.FINGERPRINT)
        onBackPressed()
    }

    override fun onResume() {
        // The progress indicator is hidden before the base class resumes.
        listener.hideProgress()
        super.onResume()
    }

    override fun onStart() {
        super.onStart()

        // EventBus
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // EventBus
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    companion object {
        @JvmStatic
        fun newInstance(): FingerprintLoginFragment {
            return FingerprintLoginFragment()
        }
    }
}
