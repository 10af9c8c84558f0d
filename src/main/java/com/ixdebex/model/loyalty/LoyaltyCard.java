/*
 * Loyalty card read from JSON; its numeric id and barcode have getters, while serial and state are
 * read alongside.
 */
package com.ixdebex.model.loyalty;

import com.ixdebex.model.JsonBean;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LoyaltyCard extends JsonBean {

  /**
   * Primitive int, so a missing "idCarta" reads as 0.
   */
  @JsonProperty("idCarta")
  private int id;

  @JsonProperty("serialeCarta")
  private String serial;

  @JsonProperty("barcode")
  private String barcode;

  @JsonProperty("stato")
  private String state;

  public int getId() {
    return id;
  }

  public String getBarcode() {
    return barcode;
  }

}
