/*
 * Detail of a type "A" campaign, read from Campaign's "campagnaA" object: a value, an article
 * description and an article count.
 */
package com.ixdebex.model.loyalty;

import com.ixdebex.model.JsonBean;
import com.ixdebex.model.money.Euro;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ACampaign extends JsonBean {

    @JsonProperty("valore")
    private double value;

    @JsonProperty("descrizioneArticolo")
    private String articleDescription;

    @JsonProperty("numArticoli")
    private int articlesCount;

    /**
     * Wraps the raw double in a new Euro on every call; the JSON value is never stored as a Euro.
     */
    public Euro getValueEuro() {
      return new Euro(value);
    }

    public String getArticleDescription() {
      return articleDescription;
    }

    public int getArticlesCount() {
      return articlesCount;
    }

}
