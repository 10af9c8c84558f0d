/*
 * Maps three keys of one reply: "sezioneCarnet" to a list of Carnet, "cardlet" to a single
 * Cardlet, and "numeroMassimoRicariche" to maximumRechargeNumber. Each is exposed through a getter
 * only.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.ixdebex.model.session.card.Cardlet;
import com.ixdebex.model.session.card.Carnet;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class EnablePaymentResponse extends AdapterResponse {

    @JsonProperty(value = "sezioneCarnet")
    private ArrayList<Carnet> sezioneCarnet;

    @JsonProperty(value = "cardlet")
    private Cardlet cardlet;

    /**
     * Boxed Integer, so getMaximumRechargeNumber returns null rather than zero when the key is
     * missing.
     */
    @JsonProperty(value = "numeroMassimoRicariche")
    private Integer maximumRechargeNumber;

    public Integer getMaximumRechargeNumber() {
        return maximumRechargeNumber;
    }

    public Cardlet getCardlet() {
        return cardlet;
    }

    public ArrayList<Carnet> getSezioneCarnet() {
        return sezioneCarnet;
    }
}
