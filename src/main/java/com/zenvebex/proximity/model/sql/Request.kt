/*
 * Immutable record that ties a timestamped, typed event and its enter flag to a place and area.
 */
package com.zenvebex.proximity.model.sql

data class Request(
    val _id:String? = null,
    val ts: Long,
    val type: String,
    val enter: Boolean,
    val placeId: String,
    val areaId: String)
