package com.ixdebex.model.restaurant;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ixdebex.model.JsonBean;

/**
 * A delivery service that brings the restaurant's food (its "thirdPartyDelivery" list), as the
 * restaurant detail names it.
 */
public class ThirdPartyDelivery extends JsonBean {
    @JsonProperty("description")
    private String description;

    public String getDescription() {
        return description;
    }
}
