/*
 * Reward with a name and the minimum points needed to obtain it.
 */
package com.ixdebex.model.loyalty;

import com.ixdebex.model.JsonBean;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Award extends JsonBean {

  @JsonProperty("nome")
  private String name;

  @JsonProperty("puntiMinimi")
  private int points;

  public String getName() {
    return name;
  }

  public int getPoints() {
    return points;
  }

}
