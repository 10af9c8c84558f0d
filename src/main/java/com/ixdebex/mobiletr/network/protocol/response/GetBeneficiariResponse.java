/*
 * Payload carried under "data" in GetBeneficiariRootResponse, holding a MasterData object read
 * from "master_data" and a product list.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.user.MasterData;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public final class GetBeneficiariResponse extends AdapterResponse {

    @JsonProperty("master_data")
    private MasterData masterData;

    /**
     * Starts as an empty list, so getProducts returns an empty list rather than null when
     * "products" is missing.
     */
    @JsonProperty("products")
    private final ArrayList<Product> products = new ArrayList<>();

    /* getters */
    public final MasterData getMasterData() {
        return this.masterData;
    }

    public final ArrayList<Product> getProducts() {
        return this.products;
    }

}
