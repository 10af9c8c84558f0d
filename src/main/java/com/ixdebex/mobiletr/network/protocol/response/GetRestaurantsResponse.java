/*
 * Reads "locali" into a Restaurants wrapper and unwraps it into a plain list on demand.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.ixdebex.model.restaurant.Restaurant;
import com.ixdebex.model.restaurant.Restaurants;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class GetRestaurantsResponse extends AdapterResponse {

    @JsonProperty("locali")
    private Restaurants restaurants;

    public ArrayList<Restaurant> getRestaurants() {
        // Returns null instead of calling get on a missing wrapper when the key is absent.
        return restaurants != null ? restaurants.get() : null;
    }
}
