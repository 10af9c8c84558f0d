/*
 * Wraps the Huawei location services so the device reports its position and geofence transitions
 * through pending intents. start creates the fused location client and geofence service, requests
 * periodic updates using the stored configuration's distance and interval, and checks the device's
 * location settings. updateMonitoredGeofences replaces the registered geofences, and stop removes
 * both updates and geofences and clears the clients. Each public method catches any Throwable and
 * returns Result.Failure instead of throwing. Failures of the asynchronous tasks are only logged
 * through logException and never change the returned Result.
 */
package com.zenvebex.proximity.location

import android.content.Context
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.common.api.CommonStatusCodes
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.GeofenceRequest
import com.huawei.hms.location.GeofenceService
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import com.huawei.hms.location.LocationSettingsResponse
import com.zenvebex.proximity.manager.getStorageManager
import com.zenvebex.proximity.model.appmanager.Configurations
import com.zenvebex.proximity.model.proximity.Geofence
import com.zenvebex.proximity.model.proximity.GeofenceKt
import com.zenvebex.proximity.receiver.GeofenceReceiver
import com.zenvebex.proximity.receiver.LocationReceiver
import com.zenvebex.proximity.util.Result
import com.zenvebex.proximity.util.Second
import com.zenvebex.proximity.util.log_error
import com.zenvebex.proximity.util.log_verbose
import com.huawei.hms.location.Geofence as HwGeofence

internal class HMSLocationClient(private val context: Context) {

    /**
     * Both clients stay null until start runs and are set back to null by stop, so the safe calls
     * elsewhere silently do nothing outside that window.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var geofenceService: GeofenceService? = null

    fun start(): Result<Task<LocationSettingsResponse>?> {

        return try {

            // Every call to start replaces both clients with new instances.
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
            geofenceService = LocationServices.getGeofenceService(context)

            val configurations: Configurations = context.getStorageManager().getAppmanagerData().configurations
            val minDistanceUpdate = configurations.minimumLocationUpdateDistance
            val minTimeUpdate = configurations.minimumLocationUpdateInterval

            // The configured interval is multiplied by 1000 to give milliseconds, so a value of 60
            // becomes 60000.
            val locationHMSRequest = createLocationRequest(minDistanceUpdate, Second(minTimeUpdate).value * 1000L)

            // Location updates go to the LocationReceiver pending intent rather than a callback. A
            // failed request is only logged, and start still returns Success.
            fusedLocationClient?.requestLocationUpdates(
                locationHMSRequest,
                LocationReceiver.hmsPendingIntent(context)
            )?.addOnFailureListener { e -> logException(e) }

            // The settings check is returned to the caller, who can observe its outcome. Its own
            // listeners only log the reported states or the error.
            val settingsTask = LocationServices.getSettingsClient(context)
                .checkLocationSettings(
                    LocationSettingsRequest.Builder()
                        .addLocationRequest(locationHMSRequest)
                        .build()
                )
                .addOnSuccessListener { response -> logLocationSettings(response) }
                ?.addOnFailureListener { e -> logException(e) }

            Result.Success(settingsTask)
        } catch (e: Throwable) {
            Result.Failure(e)
        }
    }

    fun stop(): Result<Unit> {

        return try {

            fusedLocationClient?.removeLocationUpdates(
                LocationReceiver.hmsPendingIntent(context)
            )?.addOnFailureListener { e -> logException(e) }

            // Clearing the client straight after issuing the removal means a second stop skips it.
            fusedLocationClient = null

            geofenceService?.apply {
                // Deleting by pending intent drops every geofence registered with that
                // GeofenceReceiver intent.
                deleteGeofenceList(
                    GeofenceReceiver.hmsPendingIntent(context)
                )?.addOnFailureListener { e -> logException(e) }
            }

            geofenceService = null

            Result.Success(Unit)
        } catch (e: Throwable) {
            Result.Failure(e)
        }
    }

    fun updateMonitoredGeofences(geofences: List<Geofence>): Result<Unit> {

        return try {

            // If start has not run, this block is skipped and Success is returned with no
            // geofences registered.
            geofenceService?.apply {

                // Every geofence never expires, uses its id as the unique key, and fires on both
                // entry and exit. The radius is converted to Float for the round area.
                val hmsGeofences = geofences.map { geofence ->
                    HwGeofence.Builder()
                        .setValidContinueTime(HwGeofence.GEOFENCE_NEVER_EXPIRE)
                        .setUniqueId(geofence.id)
                        .setRoundArea(GeofenceKt.getLatitude(geofence), GeofenceKt.getLongitude(geofence), geofence.radius.toFloat())
                        .setConversions(HwGeofence.ENTER_GEOFENCE_CONVERSION or HwGeofence.EXIT_GEOFENCE_CONVERSION)
                        .build()
                }

                val intent = GeofenceReceiver.hmsPendingIntent(context)

                // The create call below is not chained to this delete task, so the two requests
                // run without waiting on each other.
                deleteGeofenceList(intent).addOnFailureListener { e -> logException(e) }

                createGeofenceList(
                    GeofenceRequest.Builder()
                        .setInitConversions(GeofenceRequest.ENTER_INIT_CONVERSION)
                        .createGeofenceList(hmsGeofences)
                        .build(),
                    intent
                ).addOnFailureListener { e -> logException(e) }
            }

            Result.Success(Unit)
        } catch (e: Throwable) {
            Result.Failure(e)
        }
    }

    private fun createLocationRequest(minDistance: Float, minTime: Long): LocationRequest {

        return LocationRequest().apply {
            smallestDisplacement = minDistance
            interval = minTime
            // Both the wait time and the fastest interval are half the interval, so an interval of
            // 60000 ms gives 30000 ms for each.
            maxWaitTime = minTime / 2
            fastestInterval = minTime / 2
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        }
    }

    /**
     * Only called from the settings success listener. Wrapping the log in Result keeps a throwing
     * logger from escaping that listener.
     */
    private fun logLocationSettings(response: LocationSettingsResponse): Result<Int> {

        return try {
            Result.Success(
                log_verbose(
                    "HMSLocationClient Location Settings : (" +
                            "location = ${response.locationSettingsStates.isLocationUsable}, " +
                            "network location = ${response.locationSettingsStates.isNetworkLocationUsable}, " +
                            "gps location = ${response.locationSettingsStates.isGpsUsable}, " +
                            "ble = ${response.locationSettingsStates.isBleUsable}" +
                            ")"
                )
            )
        } catch (e: Throwable) {
            Result.Failure(e)
        }
    }

    /**
     * ResolvableApiException is a subclass of ApiException, so it must be matched first or the
     * ApiException branch would take it.
     */
    private fun logException(e: Exception): Result<Int> {

        return try {
            Result.Success(
                when (e) {
                    is ResolvableApiException -> log_error(
                        "HMSLocationClient Resolvable Api Exception: ${CommonStatusCodes.getStatusCodeString(e.statusCode)}"
                    )
                    is ApiException -> log_error(
                        "HMSLocationClient Api Exception: ${CommonStatusCodes.getStatusCodeString(e.statusCode)}"
                    )
                    else -> log_error(
                        "HMSLocationClient Unknown Exception: ${e.localizedMessage}"
                    )
                }
            )
        } catch (e1: Throwable) {
            Result.Failure(e1)
        }
    }
}
