/*
 * Jackson binding for an object whose "locSpazEst" array becomes the list of Restaurant returned
 * by get.
 */
package com.ixdebex.model.restaurant;

import com.ixdebex.model.JsonBean;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class Restaurants extends JsonBean {

    @JsonProperty("locSpazEst")
    private ArrayList<Restaurant> restaurants = new ArrayList<>();

    public ArrayList<Restaurant> get() {
        return restaurants;
    }
}
