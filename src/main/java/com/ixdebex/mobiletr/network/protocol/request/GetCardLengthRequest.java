/*
 * Request body holding one codiceCircuito string, sent under the same JSON key and stored as
 * given.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetCardLengthRequest extends Request {

    @JsonProperty("codiceCircuito")
    private final String codiceCircuito;

    public GetCardLengthRequest(String codiceCircuito){
        this.codiceCircuito = codiceCircuito;
    }

}
