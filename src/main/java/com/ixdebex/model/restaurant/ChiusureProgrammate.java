/*
 * Jackson binding for one planned closure period with start, end and a description, all kept as
 * raw strings. Each getter turns a missing value into "", so callers never see null.
 */
package com.ixdebex.model.restaurant;

import com.ixdebex.model.JsonBean;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ChiusureProgrammate extends JsonBean {
   
    @JsonProperty("inizio")
    private String inizio;

    @JsonProperty("fine")
    private String fine;

    @JsonProperty("descrizione")
    private String descrizione;


    public String getInizio() {
        return inizio == null ? "" : inizio;
    }

    public void setInizio(String inizio) {
        this.inizio = inizio;
    }

    public String getFine() {
        return fine == null ? "" : fine;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }

    public String getDescrizione() {
        return descrizione == null ? "" : descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

}
