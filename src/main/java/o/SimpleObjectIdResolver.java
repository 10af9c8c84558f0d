/*
 * Keeps ranging entries keyed by beacon and, once per cycle, publishes each tracked entry's
 * gathered data onto its beacon. removeStale does this under locks on the resolver and then the
 * map, resets the per-cycle counters, and swaps in a new map of the entries that still have
 * measurements.
 */
package o;

import android.os.SystemClock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

final  public class SimpleObjectIdResolver implements Serializable {

 PropertyAccessor accessor;

  /**
   * Guarded by synchronizing on the map object itself; removeStale replaces it with a new map
   * instead of editing it in place.
   */
  Map<maySerializeAsObject, setterEnabled> beacons = new HashMap<maySerializeAsObject, setterEnabled>();

 /**
  * Static, so one setting applies to every resolver; when false, each kept entry is untracked on
  * every removeStale call.
  */
 static public boolean useRecentWindow = false;



 public SimpleObjectIdResolver(final PropertyAccessor beaconResolver) {

  this.accessor = beaconResolver;

 }

    /**
   * Gets the number of beacons being ranged.
   *
   * @return Number of beacons being ranged
   */

  public int size() {

   int size;

   synchronized (this.beacons) {

    size = this.beacons.size();

   }

   return size;

  }

  /**
   * Copies the measurements gathered for each tracked beacon onto the beacon and resets them,
   * keeps the entries that still have measurements and drops the others.
   *
   * @return the beacons that had measurements in this cycle
   */

  public Collection<maySerializeAsObject> removeStale() {

   final Collection<maySerializeAsObject> staleBeacons;

   synchronized (this) {

    final Map<maySerializeAsObject, setterEnabled> beaconsMaps = new HashMap<maySerializeAsObject, setterEnabled>();
    staleBeacons = new ArrayList<maySerializeAsObject>();

    synchronized (this.beacons) {

     for (maySerializeAsObject mmbObject : this.beacons.keySet()) {

      final setterEnabled myBeaconfromMap = this.beacons.get(mmbObject);

      if (myBeaconfromMap != null) {

       if (myBeaconfromMap.tracked) {

        if (!myBeaconfromMap.getMComboData().noMeasurementsAvailable()) {
            final double runningAverage = myBeaconfromMap.getMComboData().calculateRunningAverage();

            final maySerializeAsObject beacon = myBeaconfromMap.beacon;
            beacon.runningAverageRssi = runningAverage;
            beacon.distance = null;

            myBeaconfromMap.beacon.measurementCount = myBeaconfromMap.getMComboData().getMeasurementCount();

            OptBoolean.debug("RangedBeacon", "calculated new runningAverageRssi: %s", runningAverage);

        } else {

            OptBoolean.debug("RangedBeacon", "No measurements available to calculate running average");

        }

        // Packet count and timestamps are copied even when no measurements exist, then zeroed so
        // the next cycle counts from zero.
        myBeaconfromMap.beacon.packetCount = myBeaconfromMap.packetCount;

        myBeaconfromMap.beacon.setFirstTimestamp(myBeaconfromMap.firstTimestamp);
        myBeaconfromMap.beacon.setLastTimestamp(myBeaconfromMap.lastTimestamp);

        myBeaconfromMap.packetCount = 0;

        myBeaconfromMap.firstTimestamp = 0L;

        myBeaconfromMap.lastTimestamp = 0L;

        // Only beacons with measurements are returned; a tracked entry with none is updated but
        // left out of the result.
        if (!myBeaconfromMap.getMComboData().noMeasurementsAvailable()) {
            staleBeacons.add(myBeaconfromMap.beacon);
        }
       }

       // Applies to every entry, tracked or not: those with measurements go into the new map, the
       // rest are dropped.
       if (!myBeaconfromMap.getMComboData().noMeasurementsAvailable()) {

        // Example: at elapsedRealtime 12000 ms, lastTrackedTime 8000 gives 4000 and the entry
        // stays tracked, while 6000 gives 6000 and it is untracked.
        if (useRecentWindow) {
            // stays tracked while it was seen within the last 5 seconds
            if (SystemClock.elapsedRealtime() - myBeaconfromMap.lastTrackedTime > 5000L) {
                myBeaconfromMap.tracked = false;
            }
        } else {
            myBeaconfromMap.tracked = false;
        }

        beaconsMaps.put(mmbObject, myBeaconfromMap);

       } else {

        OptBoolean.debug("RangeState", "Dumping beacon from RangeState because it has no recent measurements.");

       }
      }
     }

     this.beacons = beaconsMaps;

    } // end of synchronized block
   }

   return staleBeacons;
 }
}
