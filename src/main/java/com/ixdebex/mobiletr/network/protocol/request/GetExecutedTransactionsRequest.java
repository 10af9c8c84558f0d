/*
 * Request body holding one card number, sent under the cardNumber key and fixed at construction.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetExecutedTransactionsRequest extends Request{
    @JsonProperty("cardNumber")
    private final String cardNumber;

    public GetExecutedTransactionsRequest(String cardNumber){
        this.cardNumber = cardNumber;
    }
}
