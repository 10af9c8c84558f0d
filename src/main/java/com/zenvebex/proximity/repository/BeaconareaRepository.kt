package com.zenvebex.proximity.repository

import com.zenvebex.proximity.model.sql.Beaconarea

/**
 * Positions computed in beacon areas: the current one per scan and their averages.
 */
interface BeaconareaRepository {
    fun addAverage(beaconarea: Beaconarea)
    fun addCurrent(beaconarea: Beaconarea)
    fun averageCount(): Int
    fun cleanup()
    fun currentCount(): Int
    fun getCurrentAfter(timestamp: Long): String?
}
