/*
 * Holds cardId, codiceCircuito and cvc strings, serialized under the same JSON keys; the values
 * are stored as passed, with no checks, and are fixed after construction.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AggiungiProdottoRequest extends Request {
    @JsonProperty("cardId")
    private final String cardId;
    @JsonProperty("codiceCircuito")
    private final String codiceCircuito;
    @JsonProperty("cvc")
    private final String cvc;
    public AggiungiProdottoRequest(String cardId, String codiceCircuito, String cvc){
        this.cardId = cardId;
        this.codiceCircuito = codiceCircuito;
        this.cvc = cvc;
    }

}
