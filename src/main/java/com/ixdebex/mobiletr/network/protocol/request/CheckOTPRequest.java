/*
 * Pairs an OTP code with an integer actionRef; the code goes through ParamValidator.checkParameter
 * before it is stored, while actionRef, a primitive, is taken as given, so 0 is accepted.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import helpers.ParamValidator;

public final class CheckOTPRequest extends Request {

    @JsonProperty("otpCode")
    private final String otpCode;

    @JsonProperty("actionRef")
    private final int actionRef;

    public CheckOTPRequest(final String  otpCode, final int actionRef) {
        super();
        ParamValidator.checkParameter(otpCode, "otpCode");
        this.otpCode = otpCode;
        this.actionRef = actionRef;
    }
}
