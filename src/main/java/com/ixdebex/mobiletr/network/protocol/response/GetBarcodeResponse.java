/*
 * Reads the "carta" object into a LoyaltyCard. getLoyaltyCard returns null when the key is
 * missing.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.ixdebex.model.loyalty.LoyaltyCard;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GetBarcodeResponse extends AdapterResponse {

    @JsonProperty("carta")
    private LoyaltyCard loyaltyCard;

    public LoyaltyCard getLoyaltyCard() {
        return loyaltyCard;
    }

}
