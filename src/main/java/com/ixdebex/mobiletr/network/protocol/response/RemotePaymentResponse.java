/*
 * Response that carries the request identifier read from the "idRichiesta" JSON key, exposed
 * through a plain getter and setter pair.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RemotePaymentResponse extends  AdapterResponse {

    @JsonProperty("idRichiesta")
    private String idRichiesta;

    //region Getters
    public String getIdRichiesta() {
        return idRichiesta;
    }
    //endregion

    //region Setters
    public void setIdRichiesta(String idRichiesta) {
        this.idRichiesta = idRichiesta;
    }
    //endregion
}
