/*
 * Maps the "poskey" JSON value into a string that callers can only read; Jackson writes the
 * annotated field directly, without a setter.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PosKeyResponse extends AdapterResponse {

    @JsonProperty("poskey")
    private String encryptedPosKey;

    public String getEncryptedPosKey() {
        return encryptedPosKey;
    }
}
