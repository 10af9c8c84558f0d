/*
 * Holds cardId, codiceCircuito and lunghezzaCarta strings, each sent under the same JSON key;
 * values are stored as passed, with no checks.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckCvcRequest extends Request {

    @JsonProperty("cardId")
    private final String cardId;
    @JsonProperty("codiceCircuito")
    private final String codiceCircuito;
    @JsonProperty("lunghezzaCarta")
    private final String lunghezzaCarta;

    public CheckCvcRequest(String cardId, String codiceCircuito, String lunghezzaCarta){
        this.cardId = cardId;
        this.codiceCircuito = codiceCircuito;
        this.lunghezzaCarta = lunghezzaCarta;

    }

}
