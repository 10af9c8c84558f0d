/*
 * Authorizes an operation in steps. The stored PIN is given to a PIN keyboard, and once the
 * keyboard reports it verified, a biometric prompt runs when fingerprint is usable. Either path
 * ends in requestPersonalCode, which queues a PersonalCodeTask for the selected product's physical
 * smart card. PinRequestCallback turns that task's outcomes into progress changes and showSection
 * calls on the fragment listener, and it also touches the fragment's pinKeyboard. FillModel is a
 * separate nested holder of fill settings.
 */
package o

import android.content.Context
import android.graphics.Path
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import common.PersonalCodeListener
import common.PersonalCodeTask
import com.ixdebex.mobiletr.R
import com.ixdebex.mobiletr.network.protocol.response.PersonalCodeRootAdapterResponse
import com.ixdebex.mobiletr.widget.PinKeyboard
import com.ixdebex.model.authentication.AuthenticationMethod

class PinAuthorizationFragment : BaseFragment(), PinAuthorizationCallbacks {
    private lateinit var closeButton: ImageView


    /**
     * Set in onCreateView. onPause, onResume and PinRequestCallback.onSuccess all use it, so
     * reaching them before the view is inflated throws UninitializedPropertyAccessException.
     */
    lateinit var pinKeyboard: PinKeyboard

    /**
     * Kept after startBiometricAuth so onPause can cancel a prompt still showing; null until the
     * first biometric attempt.
     */
    private var biometricPrompt: BiometricPrompt? = null

    override fun getScreenId() = 95


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(2131558525, container, false)
        val progressBar = rootView.findViewById<ProgressBar>(R.id.progressBar)!!
        progressBar.setVisibility(View.INVISIBLE)
        closeButton = rootView.findViewById(R.id.closeBtn)!!

        pinKeyboard = rootView.findViewById(R.id.pinConfirmPinKeyboard)!!


        val activity = this.activity

        // Hides any soft keyboard still open for the focused view; with no focused view nothing is
        // hidden.
        val view: View? = activity.currentFocus
        if (view != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        pinKeyboard.setFingerprintVisible(canUseFingerprint())
        // This second call overrides the first, so the fingerprint key starts hidden whatever
        // canUseFingerprint returns.
        pinKeyboard.setFingerprintVisible(false)
        pinKeyboard.setErrorText(resources.getString(2131821221))
        val securePIN = SessionPrefs.getPin(activity)

        pinKeyboard.setCheckErrorPinTimeAttemps(true)
        pinKeyboard.setShowErrorPinTimeAttemps(true)
        pinKeyboard.setShowErrorPinFromLogin(false)
        // The stored PIN from SessionPrefs is handed to the keyboard for its own check.
        pinKeyboard.setCheckPin(securePIN)
        pinKeyboard.setPageName("autorizza operazione")
        pinKeyboard.setPageTitle("Autorizza operazione")

        val keyboardListener = object : PinKeyboard.Listener {
            override fun onPinEntered(pin: String) {}

            // With fingerprint usable, the personal code is requested only after biometric
            // success; otherwise it is requested at once.
            override fun onPinVerified() {
                if (canUseFingerprint()) startBiometricAuth() else requestPersonalCode(this@PinAuthorizationFragment)
            }

            override fun onForgotPin() {}

            // Goes straight to the personal-code request without showing the biometric prompt.
            override fun onFingerprintRequested() {
                requestPersonalCode(this@PinAuthorizationFragment)
            }
        }
        pinKeyboard.setListener(keyboardListener)
        closeButton.setOnClickListener(CloseClickListener(this))
        // Schedules FocusPinRunnable one second later on the current thread's looper; without a
        // looper nothing is scheduled.
        Looper.myLooper()?.let { Handler(it).postDelayed(FocusPinRunnable(this), 1000) }
        // The tracker singleton is created on first use and reused afterwards.
        if (AnalyticsTracker.instance == null) {
            AnalyticsTracker.instance = AnalyticsTracker()
        }
        AnalyticsTracker.instance!!.track(
            activity,
            listener,
            pageTitle = "Autorizza operazione",
            pageName = "autorizza operazione",
            pageSection = "codice personale",
            pageType = "altro",
            pageTechnology = "native"
        )
        return rootView
    }

    /**
     * Cancels any running prompt and clears the typed digits before pausing, so no partial PIN
     * remains while in the background; onResume shows the keyboard again.
     */
    override fun onPause() {
        if (canUseFingerprint()) {
            biometricPrompt?.cancelAuthentication()
        }

        pinKeyboard.clearPin()
        pinKeyboard.setVisibility(View.INVISIBLE)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        pinKeyboard.setVisibility(View.VISIBLE)
    }

    override fun getScreenName(): String {
        return resources.getString(2131821256)
    }

    override val isFallbackEnabled: Boolean get() = false


    /**
     * Repeats the canUseFingerprint check, so a call while fingerprint is unusable does nothing.
     * Each call builds a fresh prompt whose callbacks run on the main thread.
     */
    fun startBiometricAuth() {
        if (canUseFingerprint()) {
            listener.hideProgress()
            val executor = ContextCompat.getMainExecutor(activity)

            biometricPrompt = BiometricPrompt(
                activity as FragmentActivity, executor,
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationError(
                        errorCode: Int,
                        errString: CharSequence
                    ) {
                        super.onAuthenticationError(errorCode, errString)
                        // Only lockout gets a toast; every error, including the negative button,
                        // ends in hideProgress.
                        if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                            Toast.makeText(
                                activity,
                                2131820889, Toast.LENGTH_LONG
                            )
                                .show()
                        }
                        super.onAuthenticationError(errorCode, errString)
                        listener.hideProgress()
                    }

                    override fun onAuthenticationSucceeded(
                        result: BiometricPrompt.AuthenticationResult
                    ) {
                        // onAuthenticationFailed is not overridden, so a non-matching finger
                        // leaves the prompt open for another try.
                        super.onAuthenticationSucceeded(result)
                        requestPersonalCode(this@PinAuthorizationFragment)

                    }
                })

            // PromptInfo.build rejects an empty title and a missing negative button text, so a
            // single space and a string resource are supplied.
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(" ")
                .setSubtitle(" ")
                .setNegativeButtonText(resources.getString(2131821385))
                .build()

            biometricPrompt!!.authenticate(promptInfo)
        }
    }

    /**
     * Both checks must pass: FingerprintUtils reports support and the session's saved method is
     * FINGERPRINT.
     */
    private fun canUseFingerprint(): Boolean {
        val hardwareAvailable = FingerprintUtils.isFingerprintEnabled(activity)
        val authenticationMethod = SessionPrefs.getAuthenticationMethod(activity)
        return hardwareAvailable && authenticationMethod == AuthenticationMethod.FINGERPRINT
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override val isPinRequired: Boolean get() = true
    override val isPinLocked: Boolean get() = false
    override val isBiometricAllowed: Boolean get() = true
    override fun onPinReset() {}
    override fun onPinCleared() {}



    companion object {
        @JvmStatic
        fun requestPersonalCode(authorizationFragment: PinAuthorizationFragment) {
            if (authorizationFragment.listener.getSelectedProduct() != null && authorizationFragment.listener.getSelectedProduct().bestPhysicalSmartCard != null) {
                val cardService = authorizationFragment.listener.getSelectedProduct().serviceDescription
                val cardId =
                    authorizationFragment.listener.getSelectedProduct().bestPhysicalSmartCard.cardCode

                authorizationFragment.listener.showProgress()

                val requestPinListener =
                    PinRequestCallback(authorizationFragment)
                authorizationFragment.listener.networkManager.defaultExecutor
                    .execute(PersonalCodeTask(cardService, cardId, requestPinListener))
            }
        }
    }

     /**
      * Most outcomes hide progress first, then show section 24 with an error or section 94 with a
      * code.
      */
     class PinRequestCallback(private val authorizationFragment: PinAuthorizationFragment) : PersonalCodeListener {
        override fun onError() {
            authorizationFragment.listener.hideProgress()
            authorizationFragment.listener.showSection(
                24,
                false,
                2131820839
            )
        }

        /**
         * The progress shown by requestPersonalCode is left visible here.
         */
        override fun onCreated() {
            authorizationFragment.listener.showSection(96, true)
        }

        /**
         * Only the tries count reaches handleErrorCode; the message is dropped and progress is
         * left unchanged.
         */
        override fun onSsoError(unknownError: String?, tries: Int) {
            authorizationFragment.listener.handleErrorCode(tries)
        }


        override fun onFailure(errorMessage: String?) {
            authorizationFragment.listener.hideProgress()
            // NOT_FOUND leads to section 94 with an empty code; any other message, null included,
            // goes to section 24.
            if (errorMessage == "NOT_FOUND") {
                authorizationFragment.listener.showSection(
                    94,
                    true,
                    ""
                )
            } else {
                authorizationFragment.listener.showSection(
                    24,
                    false,
                    errorMessage
                )

            }
        }

        override fun onNoConnection() {
            authorizationFragment.listener.hideProgress()
            authorizationFragment.listener.showSection(
                24,
                false,
                2131820861
            )
        }

        override fun onSuccess(response: PersonalCodeRootAdapterResponse) {
            authorizationFragment.listener.hideProgress()
            // Both wrapper levels must be non-null and the pin non-empty, otherwise only progress
            // is hidden. A non-empty pin clears the typed digits and goes to section 94.
            if (response.data != null && response.data?.data != null) {
                val pin = response.data?.data?.pin
                if (!TextUtils.isEmpty(pin)) {
                    authorizationFragment.pinKeyboard.clearPin()
                    authorizationFragment.listener.showSection(
                        94,
                        true,
                        pin
                    )
                }
            }
        }

        override fun onUnauthorized() {
            authorizationFragment.listener.hideProgress()
            authorizationFragment.listener.showSection(
                24,
                false,
                2131820839
            )
        }

    }

    class FillModel : ShapeFactory {
        private var fillEnabled = false

        @JvmField
        var name: String? = null

        @JvmField
        var fillType: Path.FillType? = null

        private constructor()

        constructor(
            name: String?,
            fillEnabled: Boolean,
            fillType: Path.FillType?,
            color: FillColor?,
            shader: FillShader?,
            visible: Boolean
        ) {
            this.name = name
            this.fillEnabled = fillEnabled
            this.fillType = fillType
            this.color = color
            this.shader = shader
            this.visible = visible
        }

        override fun create(resources: ShapeIds, host: ShapeService): ShapeResult {
            return ShapeImpl(resources, host, this)
        }

        /**
         * Only color and fillEnabled are printed; name, fillType, shader and visible are left out.
         */
        override fun toString(): String {
            return "ShapeFill{" +
                    "color=" +
                    color +
                    ", fillEnabled=" +
                    fillEnabled +
                    '}'
        }

        @JvmField
        var color: FillColor? = null

        @JvmField
        var shader: FillShader? = null

        @JvmField
        var visible = false


    }

}
