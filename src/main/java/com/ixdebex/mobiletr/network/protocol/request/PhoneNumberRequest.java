/*
 * Carries one phone number under the phoneNumber key, passed through
 * ParameterChecks.requireNonNullParameter before it is stored.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import common.ParameterChecks;

/**
 * Request payload for EndPoint phone number.
 *
 */
public final class PhoneNumberRequest extends Request {

    @JsonProperty("phoneNumber")
    private final String phoneNumber;

    public PhoneNumberRequest(final String phoneNumber) {
        ParameterChecks.requireNonNullParameter(phoneNumber, "phoneNumber");

        this.phoneNumber = phoneNumber;
    }

}
