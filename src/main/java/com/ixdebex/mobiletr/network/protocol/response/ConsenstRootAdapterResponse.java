/*
 * Wraps a ConsenstRootResponse found under "data". getData returns null when the key is absent,
 * and setData lets code replace the payload after parsing.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConsenstRootAdapterResponse extends AdapterResponse {

    @JsonProperty("data")
    private ConsenstRootResponse data;

    public ConsenstRootResponse getData() {
        return data;
    }

    public void setData(ConsenstRootResponse data) {
        this.data = data;
    }
}
