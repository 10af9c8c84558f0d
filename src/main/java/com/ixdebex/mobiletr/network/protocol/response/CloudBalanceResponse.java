/*
 * Exposes the "carnet" array as a list of Carnet objects. getCarnetsCloud returns the parsed list
 * field, or null when the key is absent.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.ixdebex.model.session.card.Carnet;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CloudBalanceResponse extends AdapterResponse{
    @JsonProperty("carnet")
    private List<Carnet> carnetsCloud;

    public List<Carnet> getCarnetsCloud() {
        return carnetsCloud;
    }

}
