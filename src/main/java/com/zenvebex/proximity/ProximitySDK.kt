package com.zenvebex.proximity

import android.app.Application
import android.content.Context
import android.location.Location
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.zenvebex.proximity.api.ApiResult
import com.zenvebex.proximity.api.CircuitBreaker
import com.zenvebex.proximity.api.execute
import com.zenvebex.proximity.api.request.ConfigurationRequest
import com.zenvebex.proximity.api.request.PlacesRequest
import com.zenvebex.proximity.cmp.ManualConsent
import com.zenvebex.proximity.manager.ConsentManager
import com.zenvebex.proximity.manager.advManager
import com.zenvebex.proximity.manager.beaconareaManager
import com.zenvebex.proximity.manager.beaconsManager
import com.zenvebex.proximity.manager.consentManager
import com.zenvebex.proximity.manager.geofenceManager
import com.zenvebex.proximity.manager.libraryPreferences
import com.zenvebex.proximity.manager.lifecycleManager
import com.zenvebex.proximity.manager.placesManager
import com.zenvebex.proximity.manager.storageManager
import com.zenvebex.proximity.manager.tracesManager
import com.zenvebex.proximity.manager.wifinetworkManager
import com.zenvebex.proximity.scheduler.Scheduler
import com.zenvebex.proximity.util.AdInfo
import com.zenvebex.proximity.util.broadcastReceiver
import com.zenvebex.proximity.util.log_info
import com.zenvebex.proximity.util.log_verbose
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Entry point of the proximity SDK. init() downloads the configuration (then every 30 minutes)
 * and starts what it enables: places by geofence, Wi-Fi and beacons, beacon areas, ads and
 * traces, as far as consent and permissions allow.
 */
class ProximitySDK private constructor(
    private val application: Application,
    val apiKey: String,
    val secret: String,
) {
    private val context: Context = application.applicationContext
    private val scope = CoroutineScope(Dispatchers.IO)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val circuitBreaker = CircuitBreaker()
    private val adInfo = AdInfo()

    /** Whether ads may be requested; set by the app. */
    var advertisingEnabled: Boolean = true

    /** Changes each time the app comes back to the foreground. */
    var sessionId: String = UUID.randomUUID().toString()
        private set

    /** Made once, kept across runs. */
    val installationId: String =
        context.libraryPreferences.get(INSTALLATION_ID)
            ?: UUID.randomUUID().toString().also { context.libraryPreferences.set(INSTALLATION_ID, it) }

    /** The advertising id, null when unknown or when the user limits ad tracking. */
    val advertisingIdentifier: String?
        get() = if (adInfo.isLimited) null else adInfo.id

    val externalUserId: String?
        get() = context.libraryPreferences.get(EXTERNAL_USER_ID)

    fun setExternalUserId(externalUserId: String?) {
        context.libraryPreferences.set(EXTERNAL_USER_ID, externalUserId)
    }

    fun getManualConsent(type: ManualConsent): Boolean = context.consentManager.getManualConsent(type)

    fun setManualConsent(type: ManualConsent, accepted: Boolean) {
        context.consentManager.setManualConsent(type, accepted)
        // With the consent tool off no change is signalled, so the managers are refreshed here.
        if (!context.consentManager.isEnabled) refresh()
    }

    private val consentListener = ConsentManager.ConsentStatusListener { refresh() }

    private val locationListener = broadcastReceiver { _, _ ->
        context.geofenceManager.lastKnownLocation?.let { updatePlaces(it) }
    }

    private fun start() {
        context.consentManager.setEnabled(cmpEnabled)
        context.consentManager.addConsentStatusListener(consentListener)
        application.registerActivityLifecycleCallbacks(context.lifecycleManager)
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(locationListener, context.geofenceManager.locationUpdateIntentFilter)
        scope.launch {
            try {
                AdvertisingIdClient.getAdvertisingIdInfo(context).let {
                    adInfo.id = it.id
                    adInfo.isLimited = it.isLimitAdTrackingEnabled
                }
            } catch (e: Throwable) {
                log_verbose("Advertising id not available: ${e.localizedMessage}")
            }
        }
        context.tracesManager.traceAppLaunch()
        Scheduler.scheduleConfigurationUpdate(context)
        Scheduler.scheduleDatabaseCleanup(context)
        refresh()
        updateConfiguration()
    }

    /**
     * Downloads the configuration; on success it is stored and the managers restart with it. The
     * callback gets whether it was downloaded.
     */
    @JvmOverloads
    fun updateConfiguration(callback: ((Boolean) -> Unit)? = null) {
        scope.launch {
            val result = circuitBreaker.execute(
                ConfigurationRequest(apiKey, secret, context.packageName, Build.VERSION.SDK_INT,
                    BuildConfig.LIBRARY_VERSION, Build.MODEL)
            )
            log_verbose("ProximitySDK.updateConfiguration = $result")
            val updated = result is ApiResult.Success
            if (result is ApiResult.Success) {
                context.storageManager.appmanagerData = result.success.data
                withContext(Dispatchers.Main) {
                    refresh()
                    context.geofenceManager.lastKnownLocation?.let { updatePlaces(it, force = true) }
                }
            }
            callback?.invoke(updated)
        }
    }

    private var placesLocation: Location? = null

    /**
     * Downloads the places around the location when none were downloaded yet or when the device
     * moved farther than the configured distance since.
     */
    private fun updatePlaces(location: Location, force: Boolean = false) {
        val configurations = context.storageManager.appmanagerData.configurations
        val endpoint = context.storageManager.appmanagerData.endpoints.places
        if (!configurations.isEnabled || endpoint.isEmpty()) return
        val last = placesLocation
        if (!force && last != null && last.distanceTo(location) < configurations.minimumPlacesUpdateDistance) return
        placesLocation = location
        scope.launch {
            val result = circuitBreaker.execute(
                PlacesRequest(endpoint, apiKey, secret, location.latitude, location.longitude,
                    configurations.placesUpdateRadius)
            )
            log_verbose("ProximitySDK.updatePlaces = $result")
            if (result is ApiResult.Success) {
                context.storageManager.proximityData = result.success.data
                withContext(Dispatchers.Main) { refresh() }
            } else {
                withContext(Dispatchers.Main) {
                    if (placesLocation === location) placesLocation = last
                }
            }
        }
    }

    /** Restarts every manager, each checking configuration, consent and permissions again. */
    fun refresh() {
        context.tracesManager.refresh()
        context.placesManager.refresh()
        context.geofenceManager.refresh()
        context.wifinetworkManager.refresh()
        context.beaconsManager.refresh()
        context.beaconareaManager.refresh()
        context.advManager.refresh()
    }

    /** The app came to the foreground: a new session. */
    fun onStart() {
        sessionId = UUID.randomUUID().toString()
        context.tracesManager.traceSessionStart()
        context.tracesManager.tracePackages()
        context.beaconsManager.updateBackgroundMode()
        context.beaconareaManager.updateBackgroundMode()
    }

    /** The app went to the background. */
    fun onStop() {
        context.tracesManager.traceSessionEnd()
        context.tracesManager.send(null)
        context.beaconsManager.updateBackgroundMode()
        context.beaconareaManager.updateBackgroundMode()
    }

    companion object {
        private const val INSTALLATION_ID = "com.zenvebex.proximity-1.17.0.preferences.installation-id"
        private const val EXTERNAL_USER_ID = "com.zenvebex.proximity-1.17.0.preferences.external-user-id"

        @Volatile
        private var sdk: ProximitySDK? = null
        private var cmpEnabled = false

        /**
         * The app has a consent tool writing the IAB keys: consents are then read from it, and
         * GDPR applies as it says.
         */
        @JvmStatic
        fun enabledCmp() {
            cmpEnabled = true
            sdk?.context?.consentManager?.setEnabled(true)
        }

        @JvmStatic
        fun init(application: Application, apiKey: String, secret: String): ProximitySDK =
            synchronized(this) {
                sdk ?: ProximitySDK(application, apiKey, secret).also {
                    sdk = it
                    log_info("ProximitySDK ${BuildConfig.LIBRARY_VERSION} initialized")
                    it.start()
                }
            }

        @JvmStatic
        fun isInitialized(): Boolean = sdk != null

        @JvmStatic
        fun getInstance(): ProximitySDK = sdk ?: throw IllegalStateException("ProximitySDK.init was not called")

        val isInitialized: Boolean
            @JvmName("initialized") get() = isInitialized()

        val instance: ProximitySDK
            @JvmName("instance") get() = getInstance()
    }
}
