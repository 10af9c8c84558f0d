/*
 * Adapter response that exposes the JSON "error" value as a string, with no setter; the value is
 * null when the key is absent.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("unused")
public final class SSOErrorResponse extends AdapterResponse {
    @JsonProperty("error")
    private String error;

    //region Getters
    public final String getError() {
        return error;
    }
    //endregion Getters

}
