/*
 * Jackson-bound record of a card's operation counter, its remaining daily meals and the details of
 * its last event, all held as strings. The class exposes only setters, and the @JsonProperty
 * annotations on the private fields let Jackson read and write those fields directly.
 */
package com.ixdebex.model.session.balance;

import com.ixdebex.model.JsonBean;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Holds the parameters for the card
 */
public class Para extends JsonBean {
    /**
     * The key and the field name match here, but the annotation is still needed to make this
     * private field visible to Jackson, because the class has no getter for it.
     */
    @JsonProperty("progressivoOperazioni")
    private String progressivoOperazioni;
    @JsonProperty("residuoPastiGiorno")
    private String residuoPastiGiorno;

    /**
     * The Java field names put ultimoEvento first, while the JSON keys put it last. The
     * annotations keep the JSON keys fixed, so renaming a field does not change the JSON.
     */
    @JsonProperty("dataUltimoEvento")
    private String ultimoEventoData;

    @JsonProperty("idEsercenteUltimoEvento")
    private String ultimoEventoIdEsercente;

    @JsonProperty("indirizzoEsercenteUltimoEvento")
    private String ultimoEventoIndirizzoEsercente;

    @JsonProperty("insegnaEsercenteUltimoEvento")
    private String ultimoEventoInsegnaEsercente;

    @JsonProperty("oraUltimoEvento")
    private String ultimoEventoOra;


    public void setUltimoEventoData(final String ultimoEventoData) {
        this.ultimoEventoData = ultimoEventoData;
    }

    public void setUltimoEventoOra(final String ultimoEventoOra) {
        this.ultimoEventoOra = ultimoEventoOra;
    }

    public void setUltimoEventoIdEsercente(final String ultimoEventoIdEsercente) {
        this.ultimoEventoIdEsercente = ultimoEventoIdEsercente;
    }

    public void setUltimoEventoIndirizzoEsercente(final String ultimoEventoIndirizzoEsercente) {
        this.ultimoEventoIndirizzoEsercente = ultimoEventoIndirizzoEsercente;
    }

    public void setUltimoEventoInsegnaEsercente(final String ultimoEventoInsegnaEsercente) {
        this.ultimoEventoInsegnaEsercente = ultimoEventoInsegnaEsercente;
    }

    public void setResiduoPastiGiorno(final String residuoPastiGiorno) {
        this.residuoPastiGiorno = residuoPastiGiorno;
    }

    public void setProgressivoOperazioni(final String progressivoOperazioni) {
        this.progressivoOperazioni = progressivoOperazioni;
    }
}
