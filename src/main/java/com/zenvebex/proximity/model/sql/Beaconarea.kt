/*
 * Immutable data class holding an area identifier, a timestamp and x, y coordinates.
 */
package com.zenvebex.proximity.model.sql

data class Beaconarea(
    val beaconareaId:String,
    val ts: Long = 0,
    val x: Double = 0.0,
    val y: Double = 0.0
)
