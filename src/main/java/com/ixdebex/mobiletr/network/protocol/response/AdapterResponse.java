package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What every adapter answer carries: its result code ("000" or "0" done, "201" the session must
 * be re-authenticated, SEC-/BUS-/SYS- codes refused) and message. Subclasses add the payload.
 */
public class AdapterResponse extends Response {

    @JsonProperty("errorCode")
    private String errorCode;

    @JsonProperty("errorMessage")
    private String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
