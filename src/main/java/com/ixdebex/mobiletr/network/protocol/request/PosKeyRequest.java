/*
 * Sends only the device IMEI, under imei; here the value is final and set once, with no check.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request payload for EndPoint posKey.
 *
 */
public class PosKeyRequest extends Request {

    @JsonProperty("imei")
    private final String imei;


    public PosKeyRequest(String imei) {
        this.imei = imei;
    }
}
