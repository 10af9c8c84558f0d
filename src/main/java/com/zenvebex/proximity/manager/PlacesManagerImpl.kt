package com.zenvebex.proximity.manager

import android.content.Context
import com.zenvebex.proximity.scheduler.Scheduler
import com.zenvebex.proximity.util.Minute
import com.zenvebex.proximity.util.hasLocationPermissions
import com.zenvebex.proximity.util.log_info

/**
 * Implementation of [PlacesManager]
 */
internal class PlacesManagerImpl internal constructor(context: Context) : PlacesManager {

    private val appContext = context.applicationContext
    private var started = false

    companion object {
        /**
         * Minute(10).value times 60000 ms per minute; if value is 10 this is 600000 ms, after
         * which an unrefreshed inside place counts as outside.
         */
        private val outsideTimeoutMillis = Minute(10).value * 60000L
    }

    fun start() {
        if (canStart()) {
            Scheduler.schedulePlaceStatus(appContext)
            started = true
        }
    }

    fun stop() {
        Scheduler.cancelPlaceStatus(appContext)
        started = false
    }

    override fun isStarted(): Boolean {
        return started
    }

    override fun refresh() {
        // The schedule is cancelled first; if canStart fails, monitoring stays stopped.
        stop()
        start()
    }

    /**
     * Check if everything is ok to start monitoring places
     * @return check result
     */
    fun canStart(): Boolean {
        // All three checks must pass; any failure leaves monitoring unscheduled.
        if (!appContext.storageManager.appmanagerData.configurations.isEnabled) {
            return false
        }
        if (!appContext.consentManager.isMonitoringAllowed) {
            return false
        }
        return appContext.hasLocationPermissions()
    }

    /**
     * Callback when user enters place
     * @param placeId place id
     * @param eventId event ID
     * @param placeName place name
     */
    override fun didEnterPlace(placeId: String, eventId: String?, placeName: String?) {
        val libraryPrefs: PreferenceManager = Factory.getLibraryPreferences(appContext)
        // save timestamp
        libraryPrefs.setLong("com.zenvebex.proximity-1.17.0.preferences.places.timestamp." + placeId, System.currentTimeMillis())
        // The timestamp above is written on every entry, so repeated entries keep the place
        // inside; the trace and adv event fire only on the outside-to-inside change.
        if (!isPlaceInside(placeId)) {
            // place is INSIDE
            log_info("Place ${placeId} is INSIDE")
            libraryPrefs.setBoolean("com.zenvebex.proximity-1.17.0.preferences.places.state." + placeId, true)
            appContext.tracesManager.traceInPlaceEvent(placeId, true, eventId, placeName)
            appContext.advManager.queue("inplace", true, placeId, null)
        }
    }

    /**
     * Checks if user is inside a place
     * @param placeId place id
     * @return true if inside
     */
    fun isPlaceInside(placeId: String): Boolean {
        val libraryPrefs: PreferenceManager = Factory.getLibraryPreferences(appContext)
        return libraryPrefs.getBoolean("com.zenvebex.proximity-1.17.0.preferences.places.state." + placeId, false)
    }

    /**
     * Verify the geofence status of the places that are marked as "inside" and those that haven't been marked since the [outsideTimeoutMillis] time
     */
    override fun refreshPlacesStatus() {
        // refresh the geofence status
        appContext.geofenceManager.refreshGeofencesStatus()

        val currentTimestamp = System.currentTimeMillis()
        val timeout = outsideTimeoutMillis
        val storageData = appContext.storageManager.proximityData
        // Only places present in the stored proximity data are checked; others keep their saved
        // state.
        val insidePlaces = storageData.places.keys
            .filter { isPlaceInside(it) }
        val outsidePlaces = insidePlaces
            .filter { appContext.libraryPreferences.getLong("com.zenvebex.proximity-1.17.0.preferences.places.timestamp." + it, 0) < currentTimestamp - timeout }
        // prepare library preferences
        val libraryPrefs = appContext.libraryPreferences
        outsidePlaces.forEach {
            log_info("Place ${it} is OUTSIDE")
            libraryPrefs.setBoolean("com.zenvebex.proximity-1.17.0.preferences.places.state." + it, false)
            appContext.tracesManager.traceInPlaceEvent(it, false, null, null)
            appContext.advManager.queue("inplace", false, it, null)
        }
    }

}
