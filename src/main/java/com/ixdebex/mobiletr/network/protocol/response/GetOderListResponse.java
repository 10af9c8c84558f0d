/*
 * Maps the "carnet" array to a list of OrderCarnet, whereas CloudBalanceResponse reads the same
 * key as Carnet. setCarnet allows replacing the list after parsing.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.ixdebex.model.session.card.OrderCarnet;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class GetOderListResponse extends AdapterResponse {

    @JsonProperty(value = "carnet")
    private ArrayList<OrderCarnet> carnet;

    public ArrayList<OrderCarnet> getCarnet() {
        return carnet;
    }

    public void setCarnet(ArrayList<OrderCarnet> carnet) {
        this.carnet = carnet;
    }
}
