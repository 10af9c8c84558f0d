package com.ixdebex.model.restaurant;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ixdebex.model.JsonBean;

/**
 * A delivery service that brings this restaurant's meals, as the restaurant details list it.
 */
public class ThirdPartyDelivery extends JsonBean {

    @JsonProperty("description")
    private String description;

    public String getDescription() {
        return description;
    }
}
