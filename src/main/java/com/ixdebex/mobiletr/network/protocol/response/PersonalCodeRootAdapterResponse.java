/*
 * Outer envelope that nests a PersonalCodeResponse under "data" on top of the fields of
 * AdapterResponseForMFA, so the payload is reached as getData().getData().
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings({"WeakerAccess", "unused"})
public class PersonalCodeRootAdapterResponse extends AdapterResponseForMFA {
    @JsonProperty("data")
    private PersonalCodeResponse data = null;


    public PersonalCodeResponse getData() {
        return data;
    }

    public void setData(PersonalCodeResponse data) {
        this.data = data;
    }

}
