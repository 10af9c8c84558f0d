/*
 * Holds the DoteScuolaRootResponse under "data". The annotation sits on the getter rather than the
 * field, so the key is bound through the getData and setData pair.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class DoteScuolaRootAdapterResponse extends AdapterResponse {

    private DoteScuolaRootResponse data;

  /* getters setters */

    @JsonProperty("data")
    public final DoteScuolaRootResponse getData() {
        return data;
    }

    public final void setData(DoteScuolaRootResponse data) {
        this.data = data;
    }

}
