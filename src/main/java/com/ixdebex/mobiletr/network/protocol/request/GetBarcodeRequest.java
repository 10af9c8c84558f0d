/*
 * Sends loyaltyCardId under serialeCarta and userId under matricola; the Java names differ from
 * the JSON keys, and the values are stored unchecked.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetBarcodeRequest extends Request {

    @JsonProperty("serialeCarta")
    private final String loyaltyCardId;
    @JsonProperty("matricola")
    private final String userId;

    public GetBarcodeRequest(final String loyaltyCardId, final String userId) {
        this.loyaltyCardId = loyaltyCardId;
        this.userId = userId;
    }
}
