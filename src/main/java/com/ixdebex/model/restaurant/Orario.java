/*
 * Jackson binding for one day's schedule: a day label, a state string, and lists of time slots and
 * menu details. The two strings read as "" when absent, while the two lists have no default and
 * come back null.
 */
package com.ixdebex.model.restaurant;

import com.ixdebex.model.JsonBean;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Orario extends JsonBean {

    @JsonProperty("giorno")
    private String giorno;

    @JsonProperty("stato")
    private String stato;

    /**
     * Each entry is a DettaglioGiorno with its own opening and closing time, so a day can hold
     * several slots.
     */
    @JsonProperty("dettaglioOrari")
    private List<DettaglioGiorno> dettaglioOrari;
    
    @JsonProperty("dettaglioMenu")
    private List<DettaglioMenu> dettaglioMenu;

    public String getGiorno() {
        return giorno == null ? "" : giorno;
    }

    public void setGiorno(String giorno) {
        this.giorno = giorno;
    }

    public String getStato() {
        return stato == null ? "" : stato;
    }

    public void setStato(String stato) {
        this.stato = stato;
    }

    /**
     * Returns the stored list itself, not a copy, so callers must check for null, and their
     * changes alter this object.
     */
    public List<DettaglioGiorno> getDettaglioOrari() {
        return dettaglioOrari;
    }

    public void setDettaglioOrari(List<DettaglioGiorno> dettaglioOrari) {
        this.dettaglioOrari = dettaglioOrari;
    }

    public List<DettaglioMenu> getDettaglioMenu() {
		return dettaglioMenu;
	}

	public void setDettaglioMenu(List<DettaglioMenu> dettaglioMenu) {
		this.dettaglioMenu = dettaglioMenu;
	}
}
