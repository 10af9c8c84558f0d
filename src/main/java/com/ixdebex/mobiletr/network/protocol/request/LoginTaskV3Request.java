/*
 * Carries the username and password for the login call, written to JSON under the same two key
 * names.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import common.ParameterChecks;

/**
 * Request payload for EndPoint login
 *
 */
public final class LoginTaskV3Request extends Request {

    @JsonProperty("username")
    private final String username;

    @JsonProperty("password")
    private final String password;

    /**
     * Both arguments go through ParameterChecks.requireNonNullParameter, each with its own name,
     * before any field is assigned.
     */
    public LoginTaskV3Request(final String username, final String password) {
        ParameterChecks.requireNonNullParameter(username, "username");
        ParameterChecks.requireNonNullParameter(password, "password");

        this.username = username;
        this.password = password;
    }
}
