/*
 * Serializable beacon record with identifiers, a place reference, area ids and position values;
 * every field has a default, so absent keys still decode.
 */
package com.zenvebex.proximity.model.proximity

import kotlinx.serialization.Serializable

@Serializable
data class Beacon(
    val id: String = "",
    val name: String = "",
    val uuid: String = "",
    val major: Int = 0,
    val minor: Int = 0,
    val place: String = "",
    val beaconareas: List<String> = listOf(),
    val position: List<Double> = listOf()
)
