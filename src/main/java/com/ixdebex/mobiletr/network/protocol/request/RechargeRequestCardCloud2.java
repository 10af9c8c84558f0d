/*
 * Like RechargeRequestCardCloud, but also sends a chosen carnet list under selezioneCarnet, which
 * is set after construction.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.ixdebex.model.session.card.Carnet;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RechargeRequestCardCloud2 extends PaymentRequestCloud {

    @JsonProperty("selezioneCarnet")
    private List<Carnet> selezioneCarnet;
    @JsonProperty("numeroMassimoRicariche")
    private Integer maximumRechargeNumber;

    /**
     * Card numbers and tag go to PaymentRequestCloud; only the maximum count is stored in this
     * class.
     */
    public RechargeRequestCardCloud2(final String cloudOrDefaultCardNumber, final String physicalOrDefaultCardNumber, final String tag, final boolean isOffline, final boolean isRoot, final Integer maximumRechargeNumber) {
        super(cloudOrDefaultCardNumber, physicalOrDefaultCardNumber, tag);
        this.maximumRechargeNumber = maximumRechargeNumber;
    }

    /**
     * Until this setter runs, selezioneCarnet is null.
     */
    public void setSelezioneCarnet(List<Carnet> selezioneCarnet) {
        this.selezioneCarnet = selezioneCarnet;
    }

}
