/*
 * Jackson binding for one opening slot: JSON keys "oraApertura" and "oraChiusura" fill apertura
 * and chiusura. Both getters return "" instead of null.
 */
package com.ixdebex.model.restaurant;

import com.ixdebex.model.JsonBean;
import com.fasterxml.jackson.annotation.JsonProperty;

public class DettaglioGiorno extends JsonBean {

    @JsonProperty("oraApertura")
    private String apertura;

    @JsonProperty("oraChiusura")
    private String chiusura;

    public String getApertura() {
        return apertura == null ? "" : apertura;
    }

    public void setApertura(String apertura) {
        this.apertura = apertura;
    }

    public String getChiusura() {
        return chiusura == null ? "" : chiusura;
    }

    public void setChiusura(String chiusura) {
        this.chiusura = chiusura;
    }

}
