/*
 * Jackson model for an address whose formatted text sits at the top level while its coordinates
 * are nested as geometry.location.lat/lng, matching the JSON shape. Flat getters and setters reach
 * through the nested Geometry and Location so callers never touch them directly.
 */
package com.ixdebex.model.address;

import com.ixdebex.model.JsonBean;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Full address POJO model.
 */

@SuppressWarnings("unused")
public class Address extends JsonBean {
  @JsonProperty("formatted_address")
  private String formattedAddress;

  @JsonProperty("geometry")
  private Geometry geometry;

  /**
   * Builds Geometry, which builds Location, so the coordinate setters work on a fresh instance
   * before any JSON has been read.
   */
  public Address() {
    geometry = new Geometry();
  }

  public String getFormattedAddress() {
    return formattedAddress;
  }

  public void setFormattedAddress(String formattedAddress) {
    this.formattedAddress = formattedAddress;
  }

  /**
   * Boxed Double: returns null when no "lat" value was read or set.
   */
  public Double getLatitude() {
    return geometry.location.latitude;
  }

  public Double getLongitude() {
    return geometry.location.longitude;
  }

  public void setLatitude(Double latitude) {
    geometry.location.latitude = latitude;
  }

  public void setLongitude(Double longitude) {
    geometry.location.longitude = longitude;
  }

  @SuppressWarnings("WeakerAccess")
  public static class Geometry extends JsonBean {
    @JsonProperty("location")
    private Location location;

    public Geometry() {
      location = new Location();
    }
  }

  public static class Location extends JsonBean {
    @JsonProperty("lat")
    private Double latitude;

    @JsonProperty("lng")
    private Double longitude;
  }
}
