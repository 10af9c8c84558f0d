/*
 * Carries a card number and three flags for a balance call, serialized under datiSaldo,
 * datiSaldiScadenzaValBuono and datiDettagliOperazioni; all four values are fixed at construction.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetPartialBalanceRequest extends Request {

    @JsonProperty("cardNumber")
    private final String cardNumber;
    /**
     * The flags are primitive booleans, so each is always written as true or false and is never
     * absent from the JSON.
     */
    @JsonProperty("datiSaldo")
    private final boolean balanceData;
    @JsonProperty("datiSaldiScadenzaValBuono")
    private final boolean balanceDataByExpirationAndValue;
    @JsonProperty("datiDettagliOperazioni")
    private final boolean operationsDetailsData;

    public GetPartialBalanceRequest(String cardNumber, boolean balanceData, boolean balanceDataByExpirationAndValue, boolean operationsDetailsData) {
        this.cardNumber = cardNumber;
        this.balanceData = balanceData;
        this.balanceDataByExpirationAndValue = balanceDataByExpirationAndValue;
        this.operationsDetailsData = operationsDetailsData;
    }
}
