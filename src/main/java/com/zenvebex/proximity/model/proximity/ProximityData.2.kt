package com.zenvebex.proximity.model.proximity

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
fun ProximityData.getBeaconHashes(): Map<String, String> =
    beacons.map { it.value.getHash() to it.key }.toMap()

fun ProximityData.getWifiaddresses(): Map<String, String> =
    wifinetworks.map { it.value.macaddress to it.key }.toMap()
