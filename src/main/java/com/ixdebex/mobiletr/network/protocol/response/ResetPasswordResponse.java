/*
 * Response that maps the "email" JSON value into a string, which is exposed only for reading.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ResetPasswordResponse extends AdapterResponse {
    @JsonProperty("email")
    private String email;
    //region Getters
    public String getEmail() {
        return email;
    }
}
