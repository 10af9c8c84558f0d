/*
 * Serializable geofence record whose fields all default to empty or zero when keys are absent.
 */
package com.zenvebex.proximity.model.proximity

import kotlinx.serialization.Serializable

@Serializable
data class Geofence(
    val id: String = "",
    val place: String = "",
    val coordinates: List<Double> = listOf(),
    val radius: Int = 0,
)
