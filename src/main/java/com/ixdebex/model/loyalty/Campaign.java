/*
 * Loyalty campaign read from JSON: a name, start and end dates, a type code, a state, the
 * restaurant's name and address, and one detail object per campaign type (A, CP or RP). getType
 * turns the raw code into the Type enum. Other getters build display strings, passing dates to
 * DateFormatter and joining restaurant fields.
 */
package com.ixdebex.model.loyalty;

import com.ixdebex.model.JsonBean;
import com.fasterxml.jackson.annotation.JsonProperty;

import common.DateFormatter;

public class Campaign extends JsonBean {

  /**
   * One constant per "tipoCampagna" code, matching the three detail fields campagnaA, campagnaCP
   * and campagnaRP.
   */
  public enum Type {
    A,
    CP,
    RP,
  }

  @JsonProperty("nome")
  private String name;

  /**
   * Boxed Long, so a missing date stays null; it is handed to DateFormatter.format unchanged.
   */
  @JsonProperty("dataInizio")
  private Long startDate;

  @JsonProperty("dataFine")
  private Long endDate;

  @JsonProperty("tipoCampagna")
  private String type;

  @JsonProperty("stato")
  private String state;

  @JsonProperty("campagnaRP")
  private RPCampaign rpCampaign;

  @JsonProperty("nomeLocale")
  private String restaurantName;

  @JsonProperty("indirizzoLocale")
  private String restaurantAddress;

  @JsonProperty("campagnaCP")
  private CPCampaign cpCampaign;

  @JsonProperty("campagnaA")
  private ACampaign aCampaign;


  /**
   * The null check comes first because a switch on a null String throws; unknown or differently
   * cased codes also fall through to null.
   */
  public Type getType() {
    if (type != null) {
      switch (type) {
        case "A":
          return Type.A;
        case "CP":
          return Type.CP;
        case "RP":
          return Type.RP;
      }
    }
    return null;
  }

  public String getName() {
    return name;
  }

  /**
   * Puts " - " only when both parts are present: name "Bar" with address "Main St 1" gives "Bar -
   * Main St 1", address alone gives "Main St 1", and neither gives an empty string.
   */
  public String getRestaurantNameAndAddress() {
    final StringBuilder builder = new StringBuilder();

    if (restaurantName != null) {
      builder.append(restaurantName);

      if (restaurantAddress != null) {
        builder.append(" - ");
      }
    }

    if (restaurantAddress != null) {
      builder.append(restaurantAddress);
    }

    return builder.toString();
  }

  public String getStartDateString() {
    return DateFormatter.format(startDate);
  }

  public String getEndDateString() {
    return DateFormatter.format(endDate);
  }

  public ACampaign getACampaign() {
    return aCampaign;
  }

  public RPCampaign getRpCampaign() {
    return rpCampaign;
  }

  public String getRestaurantName() {
    return restaurantName;
  }

  public String getRestaurantAddress() {
    return restaurantAddress;
  }


}
