/*
 * One card transaction as exchanged in JSON. It carries the merchant code, the carnet series, the
 * transaction progressive, the tickets used before and during this transaction, the ticket value,
 * and the date and hour as strings. The fields marked @JsonIgnore (local, type and id1Buono) carry
 * state that exists only in the app. getTime combines the date and hour into epoch milliseconds,
 * which TransactionsFilter uses to cut lists by age.
 */
package com.ixdebex.model.session.balance;

import com.ixdebex.model.JsonBean;
import com.ixdebex.model.money.Euro;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The Transaction data.
 * <p>
 * And the actual transactions status. Used for realign queue check
 */
public class TransactionForRealign extends JsonBean {

    /**
     * Ignored by Jackson, so a transaction read from JSON starts with local false, type 0 and
     * id1Buono null.
     */
    @JsonIgnore
    private boolean local;
    @JsonIgnore
    private int type;

    @JsonProperty("codEsercente")
    private String codEsercente;

    @JsonProperty("serieCarnet")
    private int serieCarnet;

    @JsonProperty("progressivoDaTransazione")
    private String progressivoDaTransazione;

    @JsonProperty("buoniUtilizzatiPrecedenti")
    private int buoniUtilizzatiPrecedenti;

    @JsonProperty("buoniUtilizzatiTransazione")
    private int buoniUtilizzatiTransazione;

    @JsonProperty("valoreBuono")
    private String value;

    @JsonProperty("dataPrestazione")
    private String date;

    @JsonProperty("oraPrestazione")
    private String hour;

    @JsonIgnore
    private Integer id1Buono;

    public Integer getId1Buono() {
        return id1Buono;
    }

    public void setId1Buono(Integer id1Buono) {
        this.id1Buono = id1Buono;
    }

    public String getDate() {
        return date;
    }

    public String getHour() {
        // Replaces a dot separator with a colon, so "12.30" becomes "12:30", matching the colon in
        // getTime's pattern.
        return hour != null ? hour.replace('.', ':') : null;
    }

    public Long getTime() {
        // The date and hour are joined with no separator, which is why the pattern is
        // "dd/MM/yyyyHH:mm". A null date or hour becomes the text "null", which then fails to
        // parse.
        final String dateTime = getDate() + getHour();
        final DateFormat f = new SimpleDateFormat("dd/MM/yyyyHH:mm", Locale.US);
        Long msTime;
        try {
            // Parsed in the default time zone. A ParseException yields null instead of
            // propagating, and TransactionsFilter keeps entries whose time is null.
            msTime = f.parse(dateTime).getTime();
        } catch (final ParseException e) {
            msTime = null;
        }
        return msTime;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setDate(final String date) {
        this.date = date;
    }

    public void setHour(final String hour) {
        this.hour = hour;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(final boolean local) {
        this.local = local;
    }

    public String getCodEsercente() {
        return codEsercente;
    }

    public void setCodEsercente(final String codEsercente) {
        this.codEsercente = codEsercente;
    }

    public int getType() {
        return type;
    }

    public void setType(final int type) {
        this.type = type;
    }


    public int getSerieCarnet() {
        return serieCarnet;
    }

    public void setSerieCarnet(final int serieCarnet) {
        this.serieCarnet = serieCarnet;
    }

    public String getProgressivoDaTransazione() {
        return progressivoDaTransazione;
    }

    public void setProgressivoDaTransazione(final String progressivoDaTransazione) {
        this.progressivoDaTransazione = progressivoDaTransazione;
    }

    public int getBuoniUtilizzatiPrecedenti() {
        return buoniUtilizzatiPrecedenti;
    }

    public void setBuoniUtilizzatiPrecedenti(final int buoniUtilizzatiPrecedenti) {
        this.buoniUtilizzatiPrecedenti = buoniUtilizzatiPrecedenti;
    }

    public int getBuoniUtilizzatiTransazione() {
        return buoniUtilizzatiTransazione;
    }

    public void setBuoniUtilizzatiTransazione(final int buoniUtilizzatiTransazione) {
        this.buoniUtilizzatiTransazione = buoniUtilizzatiTransazione;
    }

    public Euro getValoreEuro() {
        // Uses the same conversion as TotalForTicketValue.getValueEuro: a comma is inserted before
        // the last two characters unless one is already present, so "500" becomes "5,00".
        return new Euro(value.contains(",") ? value : new StringBuilder(value).insert(value.length() - 2, ',').toString());
    }
}
