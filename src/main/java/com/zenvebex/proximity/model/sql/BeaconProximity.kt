/*
 * Data class that pairs one beacon's timestamped distance reading with a Proximity value.
 */
package com.zenvebex.proximity.model.sql

import com.zenvebex.proximity.model.Proximity

data class BeaconProximity(
    var beaconId: String? = null,
    var ts: Long = 0,
    var distance: Double = 0.0,
    var proximity: Proximity
) {
}
