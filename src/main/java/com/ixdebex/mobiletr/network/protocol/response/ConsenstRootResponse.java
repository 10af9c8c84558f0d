/*
 * Inner layer of the reply: its own nested "data" array becomes a list of Consenst entries, so
 * callers read ConsenstRootAdapterResponse.getData().getData().
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ConsenstRootResponse extends RootResponse {
 @JsonProperty(value = "data")
    private ArrayList<Consenst> data;

    public ArrayList<Consenst> getData() {
        return data;
    }

    public void setData(ArrayList<Consenst> data) {
        this.data = data;
    }
}
