/*
 * Builds the JSON body of an order-list request. The physical card number and tag go to
 * PaymentRequest, and this class adds the cloud card number plus the dataDa and dataA strings.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetOrderListRequest extends PaymentRequest {

    @JsonProperty("cloudCardNumber")
    private final String cloudOrDefaultCardNumber;
    @JsonProperty("dataDa")
    private final String dataDa;
    @JsonProperty("dataA")
    private final String dataA;

    /**
     * The cloud number comes first and the physical number fourth, so two card strings sit apart
     * in the argument list.
     */
    public GetOrderListRequest(String cloudOrDefaultCardNumber, String dataDa, String dataA, String physicalOrDefaultCardNumber, String tag) {
        super(physicalOrDefaultCardNumber, tag);
        this.cloudOrDefaultCardNumber = cloudOrDefaultCardNumber;
        this.dataDa = dataDa;
        this.dataA = dataA;
    }
}
