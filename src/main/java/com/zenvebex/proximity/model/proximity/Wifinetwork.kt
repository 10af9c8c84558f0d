/*
 * Holds one Wi-Fi network record as serializable data.
 */
package com.zenvebex.proximity.model.proximity

import kotlinx.serialization.Serializable

/**
 * Empty-string defaults let decoding succeed when fields are absent.
 */
@Serializable
data class Wifinetwork(
    val id: String = "",
    val ssid: String = "",
    val place: String = "",
    val macaddress: String = ""
)
