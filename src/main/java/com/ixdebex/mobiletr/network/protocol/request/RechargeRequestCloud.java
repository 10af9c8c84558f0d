/*
 * Cloud recharge payload carrying the mobile carnets and the maximum recharge count on top of the
 * three card numbers; RemotePayment builds on it.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.ixdebex.model.session.card.Carnet;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RechargeRequestCloud extends PaymentRequestCloud {

    @JsonProperty("carnetsMobile")
    private List<Carnet> carnetsMobile;
    @JsonProperty("numeroMassimoRicariche")
    private Integer maximumRechargeNumber;

    /**
     * The carnet list is set separately and stays null if never set; the maximum count comes only
     * from the constructor.
     */
    public void setCarnetsMobile(final List<Carnet> carnetsMobile) {
        this.carnetsMobile = carnetsMobile;
    }

    public RechargeRequestCloud(final String cloudOrDefaultCardNumber, final String physicalOrDefaultCardNumber, final String tag, final Integer maximumRechargeNumber) {
        super(cloudOrDefaultCardNumber, physicalOrDefaultCardNumber, tag);
        this.maximumRechargeNumber = maximumRechargeNumber;
    }

}
