/*
 * Reads the same three keys as LoginResponsev2, but the class, its getters and the product list
 * field are all final.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.user.MasterData;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The login response adapter object.
 */

public final class LoginResponsev3 extends AdapterResponse {

    @JsonProperty(value = "masterData")
    private MasterData masterData;

    @JsonProperty(value = "announcementText")
    private String announcement;

    /**
     * Empty by default, so a reply without "products" still gives an empty list from getProducts.
     */
    @JsonProperty(value = "products")
    private final ArrayList<Product> products = new ArrayList<>();

    /* getters */
    public final MasterData getMasterData() {
        return this.masterData;
    }

    public final ArrayList<Product> getProducts() {
        return this.products;
    }

    public final String getAnnouncement() {
        return this.announcement;
    }

}
