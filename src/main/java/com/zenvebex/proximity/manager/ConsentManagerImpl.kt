/*
 * Decides whether tracking, advertising, monitoring and advanced tracking are allowed. It combines
 * an enabled flag, a GDPR-applies value, and purpose and vendor consents that ConsentStringReader
 * reads from the app's package-named shared preferences. On construction it first moves two legacy
 * consent keys into manual consents, then registers itself for preference changes. While enabled,
 * a change to a watched consent key schedules a delayed update task on the main looper. That task
 * traces the current consent data and then notifies each registered listener.
 */
package com.zenvebex.proximity.manager

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper

import com.zenvebex.proximity.cmp.ConsentString
import com.zenvebex.proximity.cmp.ConsentStringReader
import com.zenvebex.proximity.cmp.ManualConsent
import com.zenvebex.proximity.manager.ConsentManager.ConsentStatusListener
import com.zenvebex.proximity.util.edit
import com.zenvebex.proximity.util.getStringOrEmpty
import com.zenvebex.proximity.util.log_info
import com.zenvebex.proximity.util.tryOrNull

class ConsentManagerImpl(context: Context) : ConsentManager, SharedPreferences.OnSharedPreferenceChangeListener {

    private val appContext = context.applicationContext
    private var enabled: Boolean = false
    /**
     * Guarded by synchronizing on the list itself. Adding a listener that is already present
     * leaves the list unchanged.
     */
    private val listeners: MutableList<ConsentStatusListener> = mutableListOf()

    private val mainHandler = Handler(Looper.getMainLooper())

    private val preferences =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
    private val consentReader = ConsentStringReader(preferences)
    /**
     * Reads every consent value when it runs, not when it is scheduled, so a burst of preference
     * writes is traced once with the final state.
     */
    private val consentUpdateTask = Runnable {
        log_info("Received Consent Update")

        appContext.getTracesManager().traceConsentString(
            consentReader.getConsentString(),
            consentReader.getVendorConsents(),
            consentReader.getPurposeConsents(),
            consentReader.getSpecialFeaturesOptIns(),
            consentReader.getCustomPurposeConsents(),
            consentReader.getNonIABConsents()
        )

        // Listeners run on the main thread, over a copy of the list taken under the list lock.
        synchronized(listeners) {
            listeners.toList()
        }.forEach { it.onConsentChange() }
    }

    /**
     * Migration runs before the change listener is registered, so its own writes and removals
     * never schedule an update task.
     */
    init {
        migrateLegacyConsents()
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun addConsentStatusListener(consentStatusListener: ConsentStatusListener) {
        synchronized(listeners) {
            if (!listeners.contains(consentStatusListener)) listeners += consentStatusListener
        }
    }

    override fun getManualConsent(type: ManualConsent) = consentReader.getManualConsent(type)

    /**
     * When GDPR does not apply, this check and the other purpose checks return true. Otherwise
     * they need both the vendor consent and the matching purpose consent.
     */
    override fun isAdvancedTrackingAllowed() = !isSubjectToGDPR() || (
            isVendorConsentGiven() && consentReader.isAdvancedPurposeConsentGiven()
            )

    override fun isAdvertisingAllowed() = !isSubjectToGDPR() || (
            isVendorConsentGiven() && consentReader.isAdvertisingPurposeConsentGiven()
            )

    override fun isEnabled() = enabled

    override fun isMonitoringAllowed() = !isSubjectToGDPR() || (
            isVendorConsentGiven() && consentReader.isMonitoringPurposeConsentGiven()
            )

    /**
     * Elvis binds tighter than &&, so a disabled manager is never subject to GDPR. An enabled one
     * counts as subject whenever the reader's value comes back null.
     */
    override fun isSubjectToGDPR() = enabled && tryOrNull { consentReader.getGdprApplies() } ?: true

    override fun isTrackingAllowed() =
        !isSubjectToGDPR() || (isVendorConsentGiven() && consentReader.isBasePurposeConsentGiven())

    /**
     * Every purpose check goes through this single vendor ID.
     */
    override fun isVendorConsentGiven() = consentReader.isVendorConsentGiven(568)

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?
    ) {
        when (key) {
            // Manual Consents
            "com.zenvebex.proximity.consent.manual.CONSENTS",
            // V1
            ConsentString.V1.INSTANCE.gdprApplies, ConsentString.V1.INSTANCE.purposeConsents, ConsentString.V1.INSTANCE.vendorConsents,
            // V2
            ConsentString.V2.INSTANCE.gdprApplies, ConsentString.V2.INSTANCE.purposeConsents, ConsentString.V2.INSTANCE.vendorConsents -> {
                // Special features opt-ins key does not trigger an update
                if (key != ConsentString.V2.INSTANCE.specialFeaturesOptIns && enabled) {
                    // Removing the pending run before posting again debounces updates. For
                    // example, writes to three watched keys within one second produce a single
                    // update, one second after the last write.
                    mainHandler.removeCallbacks(consentUpdateTask)

                    mainHandler.postDelayed(consentUpdateTask, 1000)
                }
            }
        }
    }

    override fun removeConsentStatusListener(consentStatusListener: ConsentStatusListener) {
        synchronized(listeners) {
            listeners -= consentStatusListener
        }
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun setManualConsent(type: ManualConsent, allow: Boolean) {
        consentReader.setManualConsent(type, allow)
    }

    private fun migrateLegacyConsents() {
        // Example: a stored int of 1 sets all four manual consents to allowed, while 0 or any
        // other value sets them to denied. The key is then removed, so this branch runs at most
        // once.
        if (preferences.contains("com.zenvebex.proximity.consent.vendor.568")) {
            val allowTracking =
                preferences.getInt("com.zenvebex.proximity.consent.vendor.568", 0) == 1
            setManualConsent(ManualConsent.Profiling, allowTracking)
            setManualConsent(ManualConsent.Monitoring, allowTracking)
            setManualConsent(ManualConsent.AdvancedTracking, allowTracking)
            setManualConsent(ManualConsent.Advertising, allowTracking)

            preferences.edit {
                remove("com.zenvebex.proximity.consent.vendor.568")
            }
        }

        // A string shorter than 568 characters gives null at index 567, so the consent counts as
        // denied. The key is removed in either case.
        if (preferences.contains("com.zenvebex.proximity.consent.vendors")) {
            // The stored string holds the vendor consents as a binary string, in the same format
            // as the IAB Consent Strings specification. The character at index 567 is vendor ID 568.
            val allowTracking =
                '1' == preferences.getStringOrEmpty("com.zenvebex.proximity.consent.vendors")
                    .getOrNull(567)
            setManualConsent(ManualConsent.Profiling, allowTracking)
            setManualConsent(ManualConsent.Monitoring, allowTracking)
            setManualConsent(ManualConsent.AdvancedTracking, allowTracking)
            setManualConsent(ManualConsent.Advertising, allowTracking)

            preferences.edit {
                remove("com.zenvebex.proximity.consent.vendors")
            }
        }
    }

    companion object

}
