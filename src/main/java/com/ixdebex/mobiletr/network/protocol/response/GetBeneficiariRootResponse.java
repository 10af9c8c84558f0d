/*
 * Top-level reply with "meta" and "data" parts. data starts as an empty GetBeneficiariResponse, so
 * getData still returns an object when the key is absent.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class GetBeneficiariRootResponse extends AdapterResponse {

    @JsonProperty("meta")
    private MetaResponse meta;

    @JsonProperty("data")
    private final GetBeneficiariResponse data = new GetBeneficiariResponse();

  /* getters */

    public final MetaResponse getMeta() {
        return this.meta;
    }

    public final GetBeneficiariResponse getData() {
        return this.data;
    }

}
