/*
 * Cloud recharge payload that adds only the maximum recharge count, under numeroMassimoRicariche,
 * to the card numbers of PaymentRequestCloud.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RechargeRequestCardCloud extends PaymentRequestCloud {

    @JsonProperty("numeroMassimoRicariche")
    private Integer maximumRechargeNumber;

    /**
     * Card numbers and tag go to PaymentRequestCloud; maximumRechargeNumber is kept here as a
     * nullable Integer.
     */
    public RechargeRequestCardCloud(final String cloudOrDefaultCardNumber, final String physicalOrDefaultCardNumber, final String tag, final boolean isOffline, final boolean isRoot, final Integer maximumRechargeNumber) {
        super(cloudOrDefaultCardNumber, physicalOrDefaultCardNumber, tag);
        this.maximumRechargeNumber = maximumRechargeNumber;
    }

}
