/*
 * Extends Response rather than AdapterResponse and maps the "results" array to a list of Address.
 * getAddresses returns null when the key is absent.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.ixdebex.model.address.Address;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The geocoding response.
 */

public class GeocodingResponse extends Response{

    @JsonProperty("results")
    private List<Address> addresses;

    /**
     * @return the address list
     */
    public List<Address> getAddresses() {
        return addresses;
    }
}
