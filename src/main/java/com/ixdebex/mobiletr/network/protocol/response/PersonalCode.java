/*
 * Wraps the single "pin" string of a JSON object, which can be read and replaced through getPin
 * and setPin.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

//{"pin":"string"}
public final class PersonalCode {

    @JsonProperty(value="pin")
    private String pin;

    /* getters and setters */
    public final String getPin() {
        return this.pin;
    }

    public final void setPin(String pin) {
        this.pin = pin;
    }

}
