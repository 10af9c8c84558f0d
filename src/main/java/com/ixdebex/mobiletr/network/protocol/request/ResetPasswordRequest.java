/*
 * Sends a username, card number and circuit code for a password reset, plus a migration marker;
 * because of NON_NULL, any null field is left out of the JSON.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResetPasswordRequest extends Request {

    @JsonProperty("username")
    private final String username;
    @JsonProperty("numCarta")
    private final String numCarta;
    @JsonProperty("codCircuito")
    private final String codCircuito;
    @JsonProperty("migraProdotto")
    private final String isMigraProdotto;

    public ResetPasswordRequest(final String username, final String numCarta, final String codCircuito, final boolean isMigraProdotto) {
        this.username = username;
        this.numCarta = numCarta;
        this.codCircuito = codCircuito;
        // True becomes the string "true" and false becomes null, which NON_NULL drops, so the
        // migraProdotto key appears only when migration is requested.
        this.isMigraProdotto = isMigraProdotto ? "true" : null;
    }

}
