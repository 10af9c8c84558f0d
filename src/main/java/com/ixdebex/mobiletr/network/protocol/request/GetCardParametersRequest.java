/*
 * Request body with cardId and codiceCircuito strings, serialized under the same keys and fixed at
 * construction, with no checks.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetCardParametersRequest extends Request{

    @JsonProperty("cardId")
    private final String cardId;
    @JsonProperty("codiceCircuito")
    private final String codiceCircuito;

    public GetCardParametersRequest(String cardId, String codiceCircuito){
        this.cardId = cardId;
        this.codiceCircuito = codiceCircuito;

    }

}
