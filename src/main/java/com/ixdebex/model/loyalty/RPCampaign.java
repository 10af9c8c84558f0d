/*
 * Detail of a type "RP" campaign, read from Campaign's "campagnaRP" object: a point count, a spend
 * amount and two end dates, one for collecting points and one for redeeming rewards. The amount is
 * exposed as a Euro and both dates as strings through DateFormatter.
 */
package com.ixdebex.model.loyalty;

import com.ixdebex.model.JsonBean;
import com.ixdebex.model.money.Euro;
import com.fasterxml.jackson.annotation.JsonProperty;

import common.DateFormatter;

public class RPCampaign extends JsonBean {

  @JsonProperty("numPunti")
  private int points;

  @JsonProperty("cifraSpesa")
  private double amount;

  /**
   * Boxed Long, null when absent, and passed unchanged to DateFormatter.format, as is the rewards
   * end date below.
   */
  @JsonProperty("dataFineAccumulo")
  private Long pointsCollectionEndDate;

  @JsonProperty("dataFineRiscossione")
  private Long rewardsCollectionEndDate;


  public int getPoints() {
    return points;
  }

  public Euro getAmountEuro() {
    return new Euro(amount);
  }

  public String getPointsCollectionEndDateString() {
    return DateFormatter.format(pointsCollectionEndDate);
  }

  public String getRewardsCollectionEndDateString() {
    return DateFormatter.format(rewardsCollectionEndDate);
  }

}
