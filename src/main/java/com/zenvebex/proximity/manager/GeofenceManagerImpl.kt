package com.zenvebex.proximity.manager

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zenvebex.proximity.location.GMSLocationClient
import com.zenvebex.proximity.location.HMSLocationClient
import com.zenvebex.proximity.model.appmanager.hasForegroundService
import com.zenvebex.proximity.model.proximity.Geofence
import com.zenvebex.proximity.model.proximity.location
import com.zenvebex.proximity.scheduler.Scheduler
import com.zenvebex.proximity.service.ForegroundService
import com.zenvebex.proximity.util.Result
import com.zenvebex.proximity.util.betterThan
import com.zenvebex.proximity.util.log_error
import com.zenvebex.proximity.util.log_info
import com.zenvebex.proximity.util.log_verbose
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlinx.coroutines.Dispatchers

/**
 * Tracks the device location, keeps an inside/outside state per geofence in library preferences,
 * and passes the nearest geofences to both the Google and Huawei location clients.
 */
class GeofenceManagerImpl(context: Context) : GeofenceManager {
    companion object {
        const val LOCATION_UPDATED = "com.zenvebex.proximity.manager.GeofenceManager.LOCATION_UPDATED"
        const val PLACE_DETECTED_PREFIX = "com.zenvebex.proximity-1.17.0.preferences.geofences.place-detected."
        const val GEOFENCES_PREFIX = "com.zenvebex.proximity-1.17.0.preferences.geofences.state."
    }

    private val appContext: Context = context.applicationContext

    private val coroutineScope = CoroutineScope(Dispatchers.Main)
    private val mainHandler = Handler(Looper.getMainLooper())

    private val gmsClient = GMSLocationClient(context)
    private val hmsClient = HMSLocationClient(context)
    private var started: Boolean = false

    private var lastLocation: Location? = null

    override val isStarted: Boolean
        get() = started

    override val lastKnownLocation: Location?
        get() = lastLocation

    override val locationUpdateIntentFilter: IntentFilter
        get() = IntentFilter(LOCATION_UPDATED)

    override fun onLocationChanged(location: Location) {
        // The checks and writes below run under the instance lock, so two fixes arriving together
        // cannot both pass against the same previous location.
        synchronized(this) {
            val previous = lastLocation
            val isbetter = location betterThan previous
            log_verbose("GeofenceManager.onLocationChanged(latitude=${location.latitude}, longitude=${location.longitude}, isbetter=$isbetter)")
            if (!isbetter) return
            val accuracy = location.accuracy
            // Negative accuracy or accuracy of 100 m or more is dropped, even when the fix counts
            // as better.
            if (accuracy < 0 || accuracy >= 100) return
            // A move of 5 m or less keeps the stored fix, so the trace, status refresh and
            // broadcast below run only after real movement.
            if (previous != null && location.distanceTo(previous) <= 5) return
            this.lastLocation = location

            // send trace
            appContext
                .tracesManager
                .traceLocation(location)

            // refresh geofences status
            this.refreshGeofencesStatus()

            // broadcast
            LocalBroadcastManager.getInstance(appContext)
                .sendBroadcast(Intent(LOCATION_UPDATED))
        }
    }

    /**
     * Without fine or coarse location permission, stopMonitoring and start both return early, so
     * this call then does nothing.
     */
    override fun refresh() {
        this.stopMonitoring()
        this.start()
    }

    /**
     * Puts beacon and beacon-area scanning in forced foreground and schedules the stop after
     * 120000 ms (2 minutes). On Android 8.0 and later it also starts ForegroundService if the
     * configuration asks for one.
     */
    private fun ForcedForeground2() = appContext.run {
        beaconsManager.forceForeground(true)
        beaconareaManager.forceForeground(true)
        Scheduler.scheduleForcedForegroundStop(this, 120000)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            storageManager
                .appmanagerData.configurations
                .hasForegroundService()
        ) {
            startForegroundService(Intent(this, ForegroundService::class.java))
        }
    }

    override fun refreshGeofences() {
        coroutineScope.launch {
            if (ContextCompat.checkSelfPermission(
                    appContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(
                    appContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) return@launch
            val geofences = withContext(Dispatchers.IO) {
                getMonitorableGeofences()
            }
            // An empty list is never sent, so the clients keep whatever set they were last given.
            if (geofences.size > 0) {
                gmsClient.updateMonitoredGeofences(geofences)
                hmsClient.updateMonitoredGeofences(geofences)
            }
        }
    }

    internal fun getMonitorableGeofences(): List<Geofence> {
        // Empty until a first accepted fix exists. With a limit of 20 and 50 stored geofences, the
        // 20 nearest are returned.
        val location = lastLocation ?: return emptyList()

        return appContext.storageManager
            .run {
                val geofenceRegionLimit = appmanagerData.configurations.geofenceRegionLimit
                // nearest geofences first, up to the configured limit
                proximityData.geofences.values
                    .sortedBy { location.distanceTo(it.location) }
                    .take(geofenceRegionLimit)
            }
    }

    override fun refreshGeofencesStatus() {
        val location = lastLocation ?: return
        val geofences = appContext.storageManager
            .proximityData.geofences.values
        val geofencesWithDistance = geofences.map {
            // Distance is truncated before the radius test: 99.7 m becomes 99, which counts as
            // inside a 99 m radius.
            val distance = location.distanceTo(it.location).toInt()
            it to distance
        }
        geofencesWithDistance
            .sortedBy { it.second }
            .forEach { (geofence, distance) ->
                log_verbose("Geofence ${geofence.id} distance  = $distance meters (${geofence.radius} radius )")
            }
        val geofencesWithState = geofencesWithDistance
            .map { (geofence, distance) -> geofence to (distance <= geofence.radius) }
        val prefs = Factory.getLibraryPreferences(appContext)
        val geofencesWithDistanceThatHaveChanged = geofencesWithState
            .filter { (geofence, state) -> prefs.getBoolean("$GEOFENCES_PREFIX${geofence.id}") != state }
        // New states are saved before their events are traced and queued. Only geofences whose
        // state differs from the saved one produce events.
        prefs.setBoolean(
            geofencesWithDistanceThatHaveChanged
                .map { (geofence, state) -> "$GEOFENCES_PREFIX${geofence.id}" to state }
        )
        geofencesWithDistanceThatHaveChanged.forEach { (geofence, state) ->
            log_info("Geofence ${geofence.id} is ${if (state) "INSIDE" else "OUTSIDE"}")
            appContext
                .tracesManager
                .traceNearPlaceEvent(geofence.place, geofence.id, state)
            appContext
                .advManager
                .queue(
                    "nearplace",
                    state,
                    geofence.place,
                    null,
                )
        }

        // geofences within 50 meters count as entering the place
        val geofencesInCloseRange = geofencesWithDistance
            .filter { (_, distance) -> distance <= 50 }
        // Posted to the main thread. It fires for every geofence within 50 m on each refresh, not
        // only when a state changes.
        this.mainHandler.post {
            this.onEnterInCloseRange(geofencesInCloseRange)
        }

        val geofencesThatThinksIAmInside = geofencesWithState
            .filter { (_, isInside) -> isInside }
        if (geofencesThatThinksIAmInside.isEmpty()) return
        val placesDetected = geofencesThatThinksIAmInside
            .map { (geofence, _) -> geofence.id }
        if (this.checkDate(placesDetected)) this.ForcedForeground2()
    }

    /**
     * Returns true for the first place that has beacons and was last recorded more than 86400000
     * ms (24 h) ago, and stamps it with now. A place never recorded reads 0 and always qualifies.
     * Places after the match keep their old stamp.
     */
    private fun checkDate(identifiers: List<String>): Boolean {
        val prefs = Factory.getLibraryPreferences(appContext)
        val now = System.currentTimeMillis()

        for (identifier in identifiers) {
            val place = appContext.storageManager
                .proximityData.places[identifier] ?: continue
            if (place.beacons.isEmpty()) continue
            val elapsed = now - prefs.getLong("$PLACE_DETECTED_PREFIX$identifier", 0L)
            if (elapsed > 86400000) {
                prefs.setLong("$PLACE_DETECTED_PREFIX$identifier", now)
                return true
            }
        }

        return false
    }

    private fun onEnterInCloseRange(list: List<Pair<Geofence, Int>>) {
        list.forEach { (geofence, _) ->
            appContext.placesManager
                .didEnterPlace(geofence.place, "geofence", geofence.id)
        }
    }

    fun start() {
        if (!appContext.storageManager
                .appmanagerData
                .configurations
                .isEnabled
            ) return
        if (!appContext.consentManager
                .isMonitoringAllowed
            ) return
        if (ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            &&
            ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) return

        // Set before the clients start. A failure of either client is only logged.
        started = true
        if (gmsClient.start() is Result.Failure) {
            log_error("Google Play Services not available")
        }
        if (hmsClient.start() is Result.Failure) {
            log_error("Huawei Services not available")
        }
        refreshGeofences()
    }

    private fun stopMonitoring() {
        if (ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            &&
            ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) return
        gmsClient.stop()
        hmsClient.stop()
        // Reached only with location permission, so without it started stays true.
        started = false
    }
}
