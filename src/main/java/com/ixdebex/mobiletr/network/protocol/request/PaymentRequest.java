/*
 * Base payload for card payment calls. The physical card number is fixed at construction, while
 * the mobile card number and IMEI are filled in later through setters; the tag goes to
 * NetworkClientProvider.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import common.NetworkClientProvider;

public class PaymentRequest extends NetworkClientProvider {

    @JsonProperty("mobileCardNumber")
    private String mobileOrDefaultCardNumber;
    @JsonProperty("cardNumber")
    private final String physicalCardNumber;
    @JsonProperty("imei")
    private String imei;

    public PaymentRequest(String physicalCardNumber, String tag) {
        super(tag);
        this.physicalCardNumber = physicalCardNumber;
    }

    /**
     * Both setters are final, so subclasses cannot change how these fields are filled; until
     * called, both fields stay null.
     */
    public final void setMobileOrDefaultCardNumber(String mobileOrDefaultCardNumber) {
        this.mobileOrDefaultCardNumber = mobileOrDefaultCardNumber;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }
}
