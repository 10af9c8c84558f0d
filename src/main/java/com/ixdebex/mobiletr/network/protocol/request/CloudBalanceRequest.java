/*
 * Extends PaymentRequestCloud with the card number, circuit code and physical card serial passed
 * to its constructor, and adds a maximum recharge count and a carnet list.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.ixdebex.model.session.card.Carnet;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CloudBalanceRequest extends PaymentRequestCloud {
    /**
     * Initialized to "2", and no code here changes it, so every instance sends this value.
     */
    @JsonProperty("tipoVisualizzazione")
    private String tipoVisualizzazione ="2";
    @JsonProperty("numeroMassimoRicariche")
    private Integer maximumRechargeNumber;

    @JsonProperty("carnet")
    private List<Carnet> carnetsMobile;

    public CloudBalanceRequest(String cardNumber, String circuitCode,String serialNumberPhysicalCard, Integer maximumRechargeNumber, List<Carnet> carnetsMobile){
        super(cardNumber, circuitCode,serialNumberPhysicalCard);
        this.maximumRechargeNumber = maximumRechargeNumber;
        this.carnetsMobile = carnetsMobile;

    }
}
