/*
 * Adapter response with no fields of its own, so only the inherited members are mapped.
 */
package com.ixdebex.mobiletr.network.protocol.response;

@SuppressWarnings({"unused"})
public final class SendOTPResponse extends AdapterResponse {

    public SendOTPResponse() {
    }
}
