/*
 * Request body carrying three card numbers, serialized as cardNumber, cloudCardNumber and
 * mobileCardNumber, with the circuit code handed to the NetworkClientProvider superclass.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import common.NetworkClientProvider;

public class DisabilitaAltroNFCRequest extends NetworkClientProvider {

    @JsonProperty("cardNumber")
    private String physicalCardNumber;
    @JsonProperty("cloudCardNumber")
    private String cloudCardNumber;
    @JsonProperty("mobileCardNumber")
    private String mobileCardNumber;

    /**
     * The argument order differs from the field order: the cloud number comes first and the
     * physical number second.
     */
    public DisabilitaAltroNFCRequest(String cloudCardNumber, String physicalCardNumber, String mobileCardNumber, String mCircuitCode) {
        super(mCircuitCode);
        this.physicalCardNumber = physicalCardNumber;
        this.cloudCardNumber = cloudCardNumber;
        this.mobileCardNumber = mobileCardNumber;
    }


}
