/*
 * Response that wraps a MetaResponse read from the JSON "meta" key; it extends Response directly
 * instead of AdapterResponse.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RootResponse extends Response {
    @JsonProperty("meta")
    private MetaResponse meta;

    //region Getters
    public MetaResponse getMeta() {
        return meta;
    }

    //endregion getters

    //region Setters
    public void setMeta(MetaResponse meta) {
        this.meta = meta;
    }
    //endregion setters
}
