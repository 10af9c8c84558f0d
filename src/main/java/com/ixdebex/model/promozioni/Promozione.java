/*
 * Jackson binding for one promotion: each field takes the JSON key of the same name, and every
 * value, dates included, stays a raw string with no parsing or format check. Getters return
 * exactly what was read, so a key missing from the JSON comes back as null rather than an empty
 * string.
 */
package com.ixdebex.model.promozioni;

import com.ixdebex.model.JsonBean;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Promozione extends JsonBean {

    /**
     * End date as sent; start and end are never compared or validated here, so an end before the
     * start is stored unchanged.
     */
    @JsonProperty("dataFine")
    private String dataFine;

    @JsonProperty("denominazionePromozione")
    private String denominazionePromozione;

    @JsonProperty("dataInizio")
    private String dataInizio;

    @JsonProperty("descrizionePromozione")
    private String descrizionePromozione;

    @JsonProperty("sottotitoloPromozione")
    private String sottotitoloPromozione;

    /**
     * Terms text is kept verbatim like the description and subtitle; any markup or line breaks in
     * the JSON reach the caller untouched.
     */
    @JsonProperty("terminiCondizioniPromozione")
    private String terminiCondizioniPromozione;

    @JsonProperty("titoloPromozione")
    private String titoloPromozione;

    public String getDataFine() {
        return dataFine;
    }

    public void setDataFine(String dataFine) {
        this.dataFine = dataFine;
    }

    public String getDenominazionePromozione() {
        return denominazionePromozione;
    }

    public void setDenominazionePromozione(String denominazionePromozione) {
        this.denominazionePromozione = denominazionePromozione;
    }

    public String getDataInizio() {
        return dataInizio;
    }

    public void setDataInizio(String dataInizio) {
        this.dataInizio = dataInizio;
    }

    public String getDescrizionePromozione() {
        return descrizionePromozione;
    }

    public void setDescrizionePromozione(String descrizionePromozione) {
        this.descrizionePromozione = descrizionePromozione;
    }

    public String getSottotitoloPromozione() {
        return sottotitoloPromozione;
    }

    public void setSottotitoloPromozione(String sottotitoloPromozione) {
        this.sottotitoloPromozione = sottotitoloPromozione;
    }

    public String getTerminiCondizioniPromozione() {
        return terminiCondizioniPromozione;
    }

    public void setTerminiCondizioniPromozione(String terminiCondizioniPromozione) {
        this.terminiCondizioniPromozione = terminiCondizioniPromozione;
    }

    public String getTitoloPromozione() {
        return titoloPromozione;
    }

    public void setTitoloPromozione(String titoloPromozione) {
        this.titoloPromozione = titoloPromozione;
    }
}
