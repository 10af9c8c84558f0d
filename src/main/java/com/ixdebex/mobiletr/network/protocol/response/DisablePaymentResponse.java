/*
 * Reads the "carnetsCloud" key, not "carnet" as CloudBalanceResponse does, into a list of Carnet.
 * The getter returns null when the key is absent.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.ixdebex.model.session.card.Carnet;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class DisablePaymentResponse extends AdapterResponse {

    @JsonProperty("carnetsCloud")
    private ArrayList<Carnet> carnetsCloud;

    public ArrayList<Carnet> getCarnetsCloud() {
        return carnetsCloud;
    }
}
