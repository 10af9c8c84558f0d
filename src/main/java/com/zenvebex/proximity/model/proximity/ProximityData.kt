package com.zenvebex.proximity.model.proximity

import kotlinx.serialization.Serializable

/**
 * Top-level proximity data: places, Wi-Fi networks, geofences, beacons,
 * beacon areas and maps keyed by identifier, plus region identifiers.
 *
 * Every field defaults to an empty collection.
 */
@Serializable
data class ProximityData(
    val places: kotlin.collections.Map<String, Place> = emptyMap(),
    val wifinetworks: kotlin.collections.Map<String, Wifinetwork> = emptyMap(),
    val geofences: kotlin.collections.Map<String, Geofence> = emptyMap(),
    val beacons: kotlin.collections.Map<String, Beacon> = emptyMap(),
    val beaconareas: kotlin.collections.Map<String, Beaconarea> = emptyMap(),
    val maps: kotlin.collections.Map<String, Map> = emptyMap(),
    val regions: List<String> = emptyList()
)

fun ProximityData.Companion.default() =
    ProximityData(
        emptyMap(),
        emptyMap(),
        emptyMap(),
        emptyMap(),
        emptyMap(),
        emptyMap(),
        emptyList()
    )

/**
 * Inverted map keyed by hash; when hashes repeat, the last entry wins.
 */
fun ProximityData.getBeaconHashes(): kotlin.collections.Map<String, String> =
    beacons.map { it.value.getHash() to it.key }.toMap()

fun ProximityData.getWifiaddresses(): kotlin.collections.Map<String, String> =
    wifinetworks.map { it.value.macaddress to it.key }.toMap()
