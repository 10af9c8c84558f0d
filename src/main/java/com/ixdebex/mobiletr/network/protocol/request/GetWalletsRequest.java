/*
 * Sends one primitive int card id, under idCarta, to ask for that card's wallets.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetWalletsRequest extends Request {

    @JsonProperty("idCarta")
    private final int cardId;

    public GetWalletsRequest(int cardId) {
        this.cardId = cardId;
    }

}
