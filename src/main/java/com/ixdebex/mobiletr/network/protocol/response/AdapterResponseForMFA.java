/*
 * Maps a reply whose payload under "data" is read as a RootResponse, next to the top-level
 * errorCode, errorMessage and idToken strings. Unlike the other fields, idToken also has a setter,
 * so code can replace it after parsing.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AdapterResponseForMFA extends Response {
    @JsonProperty("data")
    private RootResponse metaResponse;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @JsonProperty("errorCode")
    private String errorCode;

    @JsonProperty("errorMessage")
    private String errorMessage;

    public RootResponse getMetaResponse() {
        return metaResponse;
    }

    @JsonProperty("idToken")
    private String idToken;

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

}
