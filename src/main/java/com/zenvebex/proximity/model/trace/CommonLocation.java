/*
 * Common accessors for a location sample; the boxed types let each value be null.
 */
package com.zenvebex.proximity.model.trace;

public interface CommonLocation {

    Double getLocationAccuracy();

    Double getLocationLat();

    Double getLocationLon();

    Double getLocationSpeed();

    Long getLocationTimestamp();
}
