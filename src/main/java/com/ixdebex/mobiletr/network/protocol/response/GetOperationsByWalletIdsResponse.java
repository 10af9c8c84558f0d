/*
 * Maps the "azioni" array to a list of Action. getActions returns null when the key is absent.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.ixdebex.model.loyalty.Action;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class GetOperationsByWalletIdsResponse extends AdapterResponse {

    @JsonProperty("azioni")
    private ArrayList<Action> actions;

    public ArrayList<Action> getActions() {
        return actions;
    }
}
