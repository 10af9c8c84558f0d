/*
 * Serializable set of four endpoint strings; absent keys decode to the empty default.
 */
package com.zenvebex.proximity.model.appmanager

import kotlinx.serialization.Serializable

@Serializable
data class Endpoints(
    val optout: String = "",
    val places: String = "",
    val traces: String = "",
    val pads: String = ""
)
