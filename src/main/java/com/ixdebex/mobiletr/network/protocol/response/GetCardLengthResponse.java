/*
 * Reads the "lunghezzaCarta" number into a boxed Integer, which is returned as null when the key
 * is missing.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetCardLengthResponse extends AdapterResponse {

    @JsonProperty("lunghezzaCarta")
    private Integer lunghezzaCarta;

    public Integer getLunghezzaCarta() {
        return lunghezzaCarta;
    }
}
