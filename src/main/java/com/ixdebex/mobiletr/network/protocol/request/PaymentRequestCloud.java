/*
 * Base payload for cloud-card calls, sending mobile, physical and cloud card numbers; the
 * constructor sets the cloud and physical numbers and passes the tag to NetworkClientProvider.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import common.NetworkClientProvider;

public class PaymentRequestCloud extends NetworkClientProvider {

    @JsonProperty("mobileCardNumber")
    private String mobileCardNumber;
    @JsonProperty("cardNumber")
    private String physicalCardNumber;
    @JsonProperty("cloudCardNumber")
    private String cloudCardNumber;

    /**
     * The cloud number comes first and the physical number second, the reverse of the field order.
     */
    public PaymentRequestCloud(String cloudCardNumber, String physicalCardNumber, String tag) {
        super(tag);
        this.physicalCardNumber = physicalCardNumber;
        this.cloudCardNumber = cloudCardNumber;
    }

    /**
     * Unlike in PaymentRequest, the physical card number is not final and can be replaced after
     * construction; the mobile number is null until its setter runs.
     */
    public final void setPhysicalCardNumber(final String physicalCardNumber) {
        this.physicalCardNumber = physicalCardNumber;
    }

    public final void setMobileCardNumber(final String mobileCardNumber) {
        this.mobileCardNumber = mobileCardNumber;
    }
}
