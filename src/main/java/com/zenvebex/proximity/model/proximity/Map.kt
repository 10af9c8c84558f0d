/*
 * Serializable map record; every field defaults to empty, so decoding with kotlinx.serialization
 * accepts input that leaves out any of its keys.
 */
package com.zenvebex.proximity.model.proximity

import kotlinx.serialization.Serializable

@Serializable
data class Map(
    val id: String = "",
    val place: String = "",
    val name: String = "",
    val image: String = "",
    val beaconareas: List<String> = emptyList()
)
