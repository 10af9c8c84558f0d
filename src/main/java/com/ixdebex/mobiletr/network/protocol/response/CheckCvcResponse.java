package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The new CvcResponse adapter object.
 */
public class CheckCvcResponse extends AdapterResponse {

    /**
     * This is an Integer, null when "lunghezzaCarta" is absent. GetCardLengthResponse reads the
     * same key.
     */
    @JsonProperty("lunghezzaCarta")
    private Integer lunghezzaCarta;
    @JsonProperty("cvc")
    private String cvc;

    /**
     * @return the card length.
     */
    public Integer getLunghezzaCarta() {
        return lunghezzaCarta;
    }

    /**
     * @return the string representing the cvc.
     */
    public String getCvc() {
        return cvc;
    }
}
