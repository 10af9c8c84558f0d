/*
 * Response carrying four lists of Carnet, each read from its own JSON key straight into the
 * annotated field. Three of the lists have getters. Any list whose key is absent stays null rather
 * than empty.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.ixdebex.model.session.card.Carnet;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class RechargeResponse extends AdapterResponse {

    @JsonProperty("carnetsCloud")
    private ArrayList<Carnet> carnetsCloud;

    @JsonProperty("carnetsMobile")
    private ArrayList<Carnet> carnetsMobile;

    @JsonProperty("carnetsRicariche")
    private ArrayList<Carnet> carnetsRicariche;

    /**
     * The singular key "carnet" feeds this list, which getCarnets returns.
     */
    @JsonProperty("carnet")
    private ArrayList<Carnet> carnets;

    //region Getters
    public ArrayList<Carnet> getCarnetsCloud() {
        return carnetsCloud;
    }

    public ArrayList<Carnet> getCarnetsMobile() {
        return carnetsMobile;
    }

    public ArrayList<Carnet> getCarnets() {
        return carnets;
    }
    //endregion Getters

}
