package com.zenvebex.proximity.repository

import com.zenvebex.proximity.model.Proximity
import com.zenvebex.proximity.model.sql.BeaconProximity

/**
 * Ranged beacon samples: distance and proximity per beacon over time.
 */
interface BeaconProximityRepository {
    fun addAll(proximities: List<BeaconProximity>)
    fun cleanup()
    fun count(): Int
    fun getAverageBeaconProximityAfter(beaconId: String, timestamp: Long, limit: Int): Proximity
    fun getDistance(beaconId: String): Double
}
