/*
 * Tracks one ranged beacon across repeated sightings. It keeps the latest Beacon, an update count,
 * the first and last detection times, and an RSSI filter fed with each usable reading.
 */
package o;

import android.os.SystemClock;

import java.io.Serializable;

public final class RangedBeacon
  implements Serializable
{
  Beacon beacon;
  boolean tracked = true;
  long lastTrackedTimeMillis = 0L;
  /**
   * Transient and created lazily by getFilter, so after deserialization it is null until the next
   * getFilter call rebuilds it.
   */
  private transient RssiFilter filter = null;
  int updateCount = 0;
  long firstDetectionTimestamp = 0L;
  long lastDetectionTimestamp = 0L;
  
  public RangedBeacon(Beacon beacon)
  {
    updateBeacon(beacon);
  }
  
  public final void updateBeacon(Beacon beacon)
  {
    this.updateCount += 1;
    this.beacon = beacon;
    // The first detection time is kept from the first update that supplies a nonzero value; later
    // updates only move the last detection time.
    if (this.firstDetectionTimestamp == 0L) {
      this.firstDetectionTimestamp = beacon.getFirstDetectionTimestamp();
    }
    this.lastDetectionTimestamp = beacon.getLastDetectionTimestamp();
    Integer rssi = this.beacon.getRssi();
    // a value of 127 is not added as a measurement
    if (rssi.intValue() != 127)
    {
      // A usable reading marks the beacon as tracked and stamps the time from the monotonic
      // elapsed-realtime clock.
      this.tracked = true;
      this.lastTrackedTimeMillis = SystemClock.elapsedRealtime();
      getFilter().addMeasurement(rssi);
    }
  }
  
  final RssiFilter getFilter()
  {
    if (this.filter == null)
    {
      // the filter implementation is configurable and created reflectively
      try
      {
        this.filter = (RssiFilter) RssiFilterSettings.getFilterImplClass().getConstructors()[0].newInstance();
      }
      catch (Exception localException)
      {
        BeaconLog.report("RangedBeacon", "Could not construct RssiFilterImplClass %s", RssiFilterSettings.getFilterImplClass().getName());
      }
    }
    return this.filter;
  }
}
