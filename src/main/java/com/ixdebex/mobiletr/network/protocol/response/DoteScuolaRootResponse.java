/*
 * Inner layer of the reply: its own "data" array becomes a list of DoteScuolaItem, reached as
 * DoteScuolaRootAdapterResponse.getData().getData(). It is null when the key is absent.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public final class DoteScuolaRootResponse extends RootResponse {

    private ArrayList<DoteScuolaItem> data;

    /* getters setters */
    @JsonProperty(value = "data")
    public final ArrayList<DoteScuolaItem> getData() {
        return data;
    }

    public final void setData(ArrayList<DoteScuolaItem> data) {
        this.data = data;
    }

}
