/*
 * One user's wallet for a campaign, read from JSON: wallet and campaign ids, balances of points,
 * articles and coins, a last-edit timestamp, and the nested Campaign. Only the coin balance is
 * converted on read, into a Euro.
 */
package com.ixdebex.model.loyalty;

import com.ixdebex.model.JsonBean;
import com.ixdebex.model.money.Euro;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Wallet extends JsonBean {

  @JsonProperty("idWallet")
  private int walletId;

  @JsonProperty("idCampagna")
  private int campaignId;

  @JsonProperty("saldoPunti")
  private int pointsBalance;

  @JsonProperty("saldoArticoli")
  private int articlesBalance;

  @JsonProperty("saldoCoin")
  private int coinBalance;

  @JsonProperty("dataModifica")
  private long editDate;

  @JsonProperty("campagna")
  private Campaign campaign;

  public int getWalletId() {
    return walletId;
  }

  public int getCampaignId() {
    return campaignId;
  }

  public int getPointsBalance() {
    return pointsBalance;
  }

  public int getArticlesBalance() {
    return articlesBalance;
  }

  /**
   * The integer coin balance goes straight to a new Euro on each call, with no scaling here.
   */
  public Euro getCoinBalance() {
    return new Euro(coinBalance);
  }

  /**
   * Returned as the raw long, unlike the Campaign dates, which are formatted through
   * DateFormatter.
   */
  public long getEditDate() {
    return editDate;
  }

  public Campaign getCampaign() {
    return campaign;
  }

}
