/*
 * Remote payment payload: the cloud recharge fields of RechargeRequestCloud plus a selected carnet
 * list under selezioneCarnet.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.ixdebex.model.session.card.Carnet;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RemotePayment extends RechargeRequestCloud {

    @JsonProperty("selezioneCarnet")
    private List<Carnet> selezioneCarnet;

    /**
     * selezioneCarnet is null until this setter runs; construction fills only the card numbers,
     * the tag and the maximum count.
     */
    public void setSelezioneCarnet(List<Carnet> selezioneCarnet) {
        this.selezioneCarnet = selezioneCarnet;
    }

    public RemotePayment(final String cloudOrDefaultCardNumber, final String physicalOrDefaultCardNumber, final String tag, final Integer maximumRechargeNumber) {
        super(cloudOrDefaultCardNumber, physicalOrDefaultCardNumber, tag, maximumRechargeNumber);
    }
}
