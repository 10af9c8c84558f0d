/*
 * Serializable place record holding lists of string identifiers and a list of numeric coordinates;
 * every property defaults to empty, so decoding accepts input that omits any key.
 */
package com.zenvebex.proximity.model.proximity

import kotlinx.serialization.Serializable

@Serializable
data class Place(
    val id: String = "",
    val geofences: List<String> = emptyList(),
    val wifinetworks: List<String> = emptyList(),
    val beacons: List<String> = emptyList(),
    val maps: List<String> = emptyList(),
    val coordinates: List<Double> = emptyList(),
)
