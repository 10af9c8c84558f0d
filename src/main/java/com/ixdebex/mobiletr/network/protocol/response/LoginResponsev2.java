/*
 * Maps a login reply carrying a MasterData object, an announcement string and a product list. Each
 * is exposed through a plain getter, and there are no setters.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.user.MasterData;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The login response adapter object.
 */
public class LoginResponsev2 extends AdapterResponse {

    @JsonProperty(value = "masterData")
    private MasterData masterData;
    @JsonProperty(value = "announcementText")
    private String announcement;
    /**
     * Initialized to an empty list, so getProducts yields an empty list instead of null when
     * "products" is missing. The field is not final, so parsing can replace it.
     */
    @JsonProperty(value = "products")
    private ArrayList<Product> products = new ArrayList<>();

    /**
     * Gets announcement.
     *
     * @return the announcement
     */
    public String getAnnouncement() {
        return this.announcement;
    }

    /**
     * Gets master data.
     *
     * @return the master data
     */
    public MasterData getMasterData() {
        return masterData;
    }

    public ArrayList<Product> getProducts() {
        return products;
    }


}
