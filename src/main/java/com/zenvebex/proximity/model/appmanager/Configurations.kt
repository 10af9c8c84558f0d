/*
 * Holds feature switches and numeric tuning values decoded with kotlinx.serialization, each
 * property mapped from a snake_case key by @SerialName; every property has a default, so keys
 * missing from the input keep the value shown here.
 */
package com.zenvebex.proximity.model.appmanager

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All boolean switches default to false except isBeaconareasPositionEnabled, which defaults to
 * true; the interval defaults 60 * 10 and 60 * 5 evaluate to 600 and 300. beaconareasMode is read
 * from the key "average" and also defaults to the string "average".
 */
@Serializable
data class Configurations(
    @SerialName("enabled")
    val isEnabled: Boolean = false,
    @SerialName("bluetooth_enabled")
    val isBluetoothEnabled: Boolean = false,
    @SerialName("beaconareas_enabled") val isBeaconareasEnabled: Boolean = false,
    @SerialName("advertising_enabled") val isAdvertisingEnabled: Boolean = false,
    @SerialName("package_tracking_enabled")
    val isPackageTrackingEnabled: Boolean = false,
    @SerialName("foreground_service")
    val foregroundService: Boolean = false,
    @SerialName("minimum_location_update_interval") val minimumLocationUpdateInterval: Int = 60 * 10,
    @SerialName("minimum_location_update_distance") val minimumLocationUpdateDistance: Float = 200F,
    @SerialName("minimum_places_update_distance") val minimumPlacesUpdateDistance: Int = 5000,
    @SerialName("traces_send_interval") val tracesSendInterval: Int = 60 * 5,
    @SerialName("places_update_radius") val placesUpdateRadius: Int = 20_000,
    @SerialName("average") val beaconareasMode: String = "average",
    @SerialName("beaconareas_timeout") val beaconareasTimeout: Int = 30,
    @SerialName("beaconareas_position_enabled") val isBeaconareasPositionEnabled: Boolean = true,
    @SerialName("geofence_region_limit") val geofenceRegionLimit: Int = 20
)
