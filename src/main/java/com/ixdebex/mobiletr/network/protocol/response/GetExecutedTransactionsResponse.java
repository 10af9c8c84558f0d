/*
 * Reads the "cardDetail" object into a CardDetail, the same mapping as GetPartialBalanceResponse.
 * The getter returns null when the key is missing.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.ixdebex.model.session.balance.CardDetail;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GetExecutedTransactionsResponse extends AdapterResponse {

    @JsonProperty("cardDetail")
    private CardDetail cardDetail;

    public CardDetail getCardDetail() {
        return cardDetail;
    }
}
