/*
 * Sends a phone number and an integer action reference for the OTP call. Only the phone number
 * goes through ParameterChecks, and actionRef, being primitive, is always written.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import common.ParameterChecks;

/**
 * Request payload for EndPoint send OTP.
 *
 */
public final class SendOTPRequest extends Request {

    @JsonProperty("phoneNumber")
    private final String phoneNumber;

    @JsonProperty("actionRef")
    private final int actionRef;

    public SendOTPRequest(final String phoneNumber, final int actionRef) {
        ParameterChecks.requireNonNullParameter(phoneNumber, "phoneNumber");

        this.phoneNumber = phoneNumber;
        this.actionRef = actionRef;
    }

}
