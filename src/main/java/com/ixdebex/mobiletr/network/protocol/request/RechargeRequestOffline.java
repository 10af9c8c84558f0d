/*
 * Offline variant of RechargeRequest that adds a username and a circuit code under username and
 * codCircuito.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RechargeRequestOffline extends RechargeRequest {

    @JsonProperty("username")
    private String username;
    @JsonProperty("codCircuito")
    private String codCircuito;

    public RechargeRequestOffline(String codCircuito, String username, String physicalOrDefaultCardNumber, String tag, final Integer maximumRechargeNumber) {
        // Passes null as the cloud card number, so the offline request is built with no cloud
        // number; the physical number, tag and maximum count go up unchanged.
        super(null, physicalOrDefaultCardNumber, tag, maximumRechargeNumber);
        this.username = username;
        this.codCircuito = codCircuito;
    }

}
