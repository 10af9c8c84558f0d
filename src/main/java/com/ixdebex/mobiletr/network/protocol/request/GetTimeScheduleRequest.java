/*
 * Carries two strings, serialized as codiceLocale and circuito, for a schedule lookup; unlike most
 * requests here its fields are not final.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetTimeScheduleRequest extends Request {

    @JsonProperty("codiceLocale")
    private String codiceLocale;
    @JsonProperty("circuito")
    private String circuito;

    public GetTimeScheduleRequest(String codiceLocale, String circuito) {
        this.codiceLocale = codiceLocale;
        this.circuito = circuito;
    }

}
