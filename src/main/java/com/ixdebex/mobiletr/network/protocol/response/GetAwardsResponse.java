/*
 * Maps the "premi" array to a list of Award. getAwards returns that list, or null if the key is
 * absent.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.ixdebex.model.loyalty.Award;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class GetAwardsResponse extends AdapterResponse {

    @JsonProperty("premi")
    private ArrayList<Award> awards;

    public ArrayList<Award> getAwards() {
        return awards;
    }
}
