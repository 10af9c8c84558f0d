/*
 * Shows a personal code for a limited time and then masks it. onCreateView binds the views, fills
 * in the code from the fragment arguments, starts a Countdown of totalMillis ticking every
 * intervalMillis, and logs a screen view. Each tick rewrites the remaining whole seconds. When
 * less than one interval is left, onFinish cancels the timer and replaces the characters with
 * asterisks. Back taps and the system back both go to section 17, and onDestroyView stops the
 * timer.
 */
package ui

import o.AnalyticsTracker
import o.BaseFragment

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixdebex.mobiletr.R

class PersonalCodeFragment : BaseFragment() {

    private val backClickListener = BackClickListener(this)
    private val restartClickListener = StatusClickListener(this)

    private lateinit var textViewPersonalCodeDesc: TextView
    private lateinit var textViewPersonalCodeNumber: TextView
    private lateinit var textViewRestartSeconds: TextView
    private lateinit var textViewCountdownCode: TextView
    private lateinit var linearCodeCountdown: LinearLayout
    private lateinit var linearCodeObscured: LinearLayout
    private lateinit var labelObsucredCode: TextView
    private lateinit var backButton: ImageView

    private var countDownTimer: CountDownTimer? = null
    private lateinit var numberCode: String

    /**
     * Eleven seconds in 1000 ms steps, so the first tick shows about 11 and the code is masked
     * after roughly ten seconds.
     */
    private var totalMillis: Long = 11000
    private var intervalMillis: Long = 1000

    companion object {
        /**
         * newInstance stores the code under this key and onCreateView reads it back, so both sides
         * must use the same key.
         */
        private var argKey: String? = null

        @JvmStatic
        fun newInstance(code: String): PersonalCodeFragment {
            return PersonalCodeFragment().apply {
                val bundle = Bundle()
                bundle.putString(argKey, code)
                arguments = bundle
            }
        }

        @JvmStatic
        fun goBack(fragment: PersonalCodeFragment) {
            fragment.listener.showSection(17, false)
        }

        @JvmStatic
        fun onSearch(fragment: PersonalCodeFragment) {
            fragment.listener.search()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558531, container, false)

        textViewPersonalCodeNumber = view.findViewById(R.id.textViewPersonalCodeNumber)!!
        textViewRestartSeconds = view.findViewById(R.id.textViewRestartSeconds)!!
        textViewCountdownCode = view.findViewById(R.id.textViewCountdownCode)!!
        linearCodeCountdown = view.findViewById(R.id.linearCodeCountdown)!!
        linearCodeObscured = view.findViewById(R.id.linearCodeObscured)!!
        textViewPersonalCodeDesc = view.findViewById(R.id.textViewPersonalCodeDescription)!!
        labelObsucredCode = view.findViewById(R.id.labelObsucredCode)!!
        backButton = view.findViewById(R.id.nav_bar_back)!!

        arguments?.let {
            // toString() turns a missing string into the text "null", so only a stored empty
            // string reaches the branch that hides the views.
            numberCode = it.getString(argKey).toString()
            // An empty code hides the number, the countdown and the obscured label, and shows a
            // different description in place of the code.
            if (numberCode == "") {
                textViewPersonalCodeNumber.visibility = View.GONE
                textViewRestartSeconds.visibility = View.GONE
                textViewCountdownCode.visibility = View.GONE
                labelObsucredCode.visibility = View.GONE
                textViewPersonalCodeDesc.text = resources.getString(2131820705)
            } else {
                textViewPersonalCodeNumber.text = numberCode
            }
        }

        textViewRestartSeconds.setOnClickListener(restartClickListener)

        // A new timer is created each time the view is created; onDestroyView cancels it so ticks
        // stop writing to released views.
        countDownTimer = Countdown(totalMillis, intervalMillis)
        countDownTimer?.start()

        // Creates the shared tracker on first use so the !! below cannot fail.
        if (AnalyticsTracker.instance == null) {
            AnalyticsTracker.instance = AnalyticsTracker()
        }
        AnalyticsTracker.instance!!.track(
            activity, listener, false,
            "Codice personale",
            null, null, null, null, null, "codice personale",
            "codice personale", null, null, "altro", null,
            null, null, null, "native", null, null, null, null, null,
            null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null,
            null, null, null
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backButton.setOnClickListener(backClickListener)
    }

    override fun getTitle(): String {
        return resources.getString(2131821236)
    }

    /**
     * Switches to the same section as goBack, and returns true to report that the back press was
     * handled here.
     */
    fun onBackPressed(): Boolean {
        listener.showSection(17, false)
        return true
    }

    /**
     * Cancelling here stops further onTick and onFinish calls once the views are gone; any
     * exception from cancel is ignored.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            countDownTimer?.cancel()
        } catch (e: Exception) {
        }
    }

    fun onRetry() {
    }

    override fun showsToolbar(): Boolean {
        return true
    }

    override fun showsBackButton(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun getScreenId(): Int {
        return 94
    }

    inner class Countdown(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Counts the whole intervals left: 7400 ms / 1000 gives 7, shown as "7" plus the
            // seconds label, while 800 ms gives 0.
            val intervalLong = millisUntilFinished / intervalMillis
            val interval = intervalLong.toString()

            // Less than one interval left: finish right away
            if (interval == "0") {
                // Finishing early masks the code as soon as less than a second remains, without
                // waiting for the timer's own finish.
                countDownTimer?.onFinish()
            } else {
                textViewCountdownCode.text = String.format("%s %s", interval, resources.getString(R.string.secondi))
            }
        }

        /**
         * Called both by the timer and directly from onTick; it cancels the timer so no later tick
         * overwrites the text, then masks the code.
         */
        override fun onFinish() {
            if (countDownTimer != null) {
                countDownTimer?.cancel()
                showMaskedCode()
            }
        }
    }

    // Replaces every character of the code with '*' and shows the obscured layout
    private fun showMaskedCode() {
        val len = numberCode.length
        val maskedCode = "*".repeat(len)
        textViewPersonalCodeNumber.text = maskedCode
        linearCodeCountdown.visibility = View.GONE
        linearCodeObscured.visibility = View.VISIBLE
    }
}
