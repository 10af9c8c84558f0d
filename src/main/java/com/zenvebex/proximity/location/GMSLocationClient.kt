/*
 * Runs Google Play services location tracking. start creates the fused location and geofencing
 * clients and requests updates sized from stored configuration, updateMonitoredGeofences replaces
 * the registered geofences, and stop removes both and drops the clients. Location updates and
 * geofence transitions go to PendingIntents from LocationReceiver and GeofenceReceiver rather than
 * to callbacks here. Every public method runs inside catch and returns a Result. Failures of the
 * asynchronous Tasks are only logged, so they never turn that Result into a Failure.
 * updateMonitoredGeofences does nothing unless start has run since the last stop.
 */
package com.zenvebex.proximity.location

import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.Task
import com.zenvebex.proximity.manager.getStorageManager
import com.zenvebex.proximity.model.proximity.Geofence
import com.zenvebex.proximity.model.proximity.latitude
import com.zenvebex.proximity.model.proximity.longitude
import com.zenvebex.proximity.receiver.GeofenceReceiver
import com.zenvebex.proximity.receiver.LocationReceiver
import com.zenvebex.proximity.util.Result
import com.zenvebex.proximity.util.Second
import com.zenvebex.proximity.util.catch
import com.zenvebex.proximity.util.log_error
import com.zenvebex.proximity.util.log_verbose

/**
 * Client to track the device's location with the GMS location API.
 */

internal class GMSLocationClient(private val context: Context) {
    /**
     * Set by start and cleared by stop. While it is null, the ?. calls in stop are skipped.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * While this is null, updateMonitoredGeofences registers nothing.
     */
    private var geofencingClient: GeofencingClient? = null

    /**
     * Starts location tracking.
     */
    fun start(): Result<Task<LocationSettingsResponse>> {
        return catch {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
            geofencingClient = LocationServices.getGeofencingClient(context)

            // Load current configuration. It won't be changed until the next call to [start].
            val config = getStorageManager(context).appmanagerData.configurations
            val distance = config.minimumLocationUpdateDistance
            // setInterval takes milliseconds, so the configured value is multiplied by 1000. For
            // example, a configured 60 gives 60000.
            val interval = Second(config.minimumLocationUpdateInterval).value * 1000L
            val mLocationRequest = createLocationRequest(distance, interval)

            // A rejected request is only logged when its Task fails, after start has already
            // returned a success Result.
            fusedLocationClient?.requestLocationUpdates(
                mLocationRequest, LocationReceiver.gmsPendingIntent(context)
            )?.addOnFailureListener { e -> logException(e) }

            // The settings check only logs whether location, network, GPS and BLE are usable. Its
            // Task is the lambda's last value, so start returns it inside the Result and callers
            // can attach their own listeners.
            LocationServices.getSettingsClient(context)
                .checkLocationSettings(
                    LocationSettingsRequest.Builder()
                        .addLocationRequest(mLocationRequest).build()
                )
                .addOnSuccessListener { response: LocationSettingsResponse -> logLocationSettings(response) }
                .addOnFailureListener { e -> logException(e) }
        }
    }

    /**
     * Stops location tracking.
     */
    fun stop(): Result<Unit> {
        return catch {
            // Android matches removals by PendingIntent, so this must equal the one passed to
            // requestLocationUpdates in start.
            fusedLocationClient?.removeLocationUpdates(LocationReceiver.gmsPendingIntent(context))
                ?.addOnFailureListener { e -> logException(e) }

            fusedLocationClient = null

            geofencingClient?.removeGeofences(GeofenceReceiver.gmsPendingIntent(context))
                ?.addOnFailureListener { e -> logException(e) }

            geofencingClient = null
        }
    }

    /**
     * Updates which [Geofence]s are monitored in the background.
     */
    fun updateMonitoredGeofences(geofences: List<Geofence>): Result<Unit> {
        return catch {
            geofencingClient?.let {
                // Each Geofence is keyed by its id, never expires (-1 is NEVER_EXPIRE) and reports
                // both ENTER and EXIT transitions.
                val gmsGeofences = geofences.map { storageGeofence ->
                    com.google.android.gms.location.Geofence.Builder()
                        .setExpirationDuration(-1)
                        .setRequestId(storageGeofence.id)
                        .setCircularRegion(
                            storageGeofence.latitude,
                            storageGeofence.longitude,
                            storageGeofence.radius.toFloat()
                        )
                        .setTransitionTypes(
                            com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_ENTER
                                    or com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_EXIT
                        )
                        .build()
                }

                val pendingIntent = GeofenceReceiver.gmsPendingIntent(context)
                // The old set is removed before the new one is added, so the given list replaces
                // the monitored geofences rather than adding to them. With an empty list the
                // removal still runs, then GeofencingRequest.Builder.build throws and catch
                // returns a Failure.
                it.removeGeofences(pendingIntent)
                    .addOnFailureListener { e -> logException(e) }

                it.addGeofences(
                    GeofencingRequest.Builder()
                        .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER).addGeofences(gmsGeofences).build(),
                    pendingIntent
                ).addOnFailureListener { e -> logException(e) }
            }
        }
    }

    /**
     * distance is the minimum movement in meters between updates, and maxWaitTime and
     * fastestInterval are half the interval. For example, an interval of 60000 ms allows updates
     * as often as every 30000 ms.
     */
    private fun createLocationRequest(distance: Float, interval: Long): LocationRequest {
        return LocationRequest.create().apply {
            smallestDisplacement = distance
            setInterval(interval)
            maxWaitTime = interval / 2
            fastestInterval = interval / 2
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        }
    }

    /**
     * catch keeps a failure while reading the settings states from escaping the success listener.
     */
    private fun logLocationSettings(response: LocationSettingsResponse): Result<Int> {
        return catch {
            log_verbose(
                "GMSLocationClient Location Settings : (location = ${response.locationSettingsStates?.isLocationUsable}, network location = ${response.locationSettingsStates?.isNetworkLocationUsable}, gps location = ${response.locationSettingsStates?.isGpsUsable}, ble = ${response.locationSettingsStates?.isBleUsable})"
            )
        }
    }

    /**
     * ResolvableApiException is tested first because it extends ApiException. In both cases the
     * numeric status code is logged by its name.
     */
    private fun logException(e: Exception): Result<Int> {
        return catch {
            val loggingMessage = when (e) {
                is ResolvableApiException -> {
                    "GMSLocationClient Resolvable Api Exception: ${
                        CommonStatusCodes.getStatusCodeString(
                            e.statusCode
                        )
                    }"
                }

                is ApiException -> {
                    "GMSLocationClient Api Exception: ${CommonStatusCodes.getStatusCodeString(e.statusCode)}"
                }

                else -> {
                    "GMSLocationClient Unknown Exception: ${e.localizedMessage}"
                }
            }
            log_error(loggingMessage)
        }
    }
}
