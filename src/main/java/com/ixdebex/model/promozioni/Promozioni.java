/*
 * Jackson binding for an object whose "promozioni" array becomes the list that get returns.
 */
package com.ixdebex.model.promozioni;

import com.ixdebex.model.JsonBean;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class Promozioni extends JsonBean {

    @JsonProperty("promozioni")
    private ArrayList<Promozione> promozioni = new ArrayList<>();

    public ArrayList<Promozione> get() {
        return promozioni;
    }
}
