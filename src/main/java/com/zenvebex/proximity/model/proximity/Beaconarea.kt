/*
 * Serializable beacon-area record; every field has an empty default, so absent keys still decode.
 */
package com.zenvebex.proximity.model.proximity

import kotlinx.serialization.Serializable

@Serializable
data class Beaconarea(
    val id: String = "",
    val map: String = "",
    val name: String = "",
    val beacons: List<String> = listOf(),
)
