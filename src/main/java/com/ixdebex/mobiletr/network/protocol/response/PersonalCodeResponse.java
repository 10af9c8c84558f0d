/*
 * Jackson body holding one PersonalCode payload under the JSON key "data"; the annotation sits on
 * the getter, and the matching setter name lets Jackson fill it when reading.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("unused")
public final class PersonalCodeResponse extends AdapterResponse {
    private PersonalCode data;

    //region Getters
    @JsonProperty("data")
    public final PersonalCode getData() {
        return data;
    }
    //endregion Getters

    //region Setters
    public final void setData(PersonalCode data) {
        this.data = data;
    }
    //endregion Setters
}
