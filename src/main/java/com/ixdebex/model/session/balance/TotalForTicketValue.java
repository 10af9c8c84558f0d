/*
 * Totals for one ticket value on a card: the counts of tickets loaded, used and awaiting loading,
 * the face value, and the expiration, all bound from JSON as strings. Getters turn the counts into
 * Integers and the face value into a Euro. setExpirationDate derives two forms of one Date, a
 * display string and a sortable number.
 */
package com.ixdebex.model.session.balance;

import com.ixdebex.model.JsonBean;
import com.ixdebex.model.money.Euro;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Data about specific value carnet balance
 */
public class TotalForTicketValue extends JsonBean {

    /**
     * MM/yyyy gives the displayed expiration. yyyyMM gives a six-digit number that puts the year
     * first, so comparing these integers follows calendar order.
     */
    private static final String DATE_FORMAT = "MM/yyyy";
    private static final String DATE_FORMAT_v2 = "yyyyMM";

    @JsonProperty("totBuoniInAttesaCaricamento")
    private String ticketsAwaiting;

    @JsonProperty("totBuoniUtilizzati")
    private String ticketsUsed;

    @JsonProperty("valoreBuono")
    private String value;

    /**
     * Not bound to any JSON key, so it stays null on objects read from JSON until
     * setExpirationDate is called.
     */
    private Integer expirationForTagging;

    @JsonProperty("totBuoniCaricati")
    private String ticketsLoaded;

    @JsonProperty("dataScadenza")
    private String expiration;

    /**
     * @return the tickets awaiting loading as integer
     */
    public Integer getTicketsAwaitingInteger() {
        return ticketsAwaiting != null ? Integer.parseInt(ticketsAwaiting) : null;
    }

    public void setTicketsUsed(final String tickets) {
        this.ticketsUsed = tickets;
    }

    /**
     * @return the used tickets as integer
     */
    public Integer getTicketsUsedInteger() {
        return ticketsUsed != null ? Integer.parseInt(ticketsUsed) : null;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public Euro getValueEuro() {
        // A value that already contains a comma is used as is. Otherwise a comma is inserted
        // before the last two characters, so "1050" becomes "10,50". The value must be non-null
        // and at least two characters long.
        return new Euro(value.contains(",") ? value : new StringBuilder(value).insert(value.length() - 2, ',').toString());
    }

    public void setExpirationDate(final Date date) {
        expiration = formatDate(date);
        expirationForTagging = formatDateForTagging(date);
    }

    private static String formatDate(final Date date) {
        // A new SimpleDateFormat is created on each call because its instances are not thread-safe
        // and these helpers are static. Locale.US keeps the formatted digits consistent.
        return new SimpleDateFormat(TotalForTicketValue.DATE_FORMAT, Locale.US).format(date);
    }

    private static Integer formatDateForTagging(final Date date) {
        return Integer.valueOf(new SimpleDateFormat(TotalForTicketValue.DATE_FORMAT_v2, Locale.US).format(date));
    }

    public String getExpiration() {
        return expiration;
    }

    public Integer getExpirationForTagging() {
        return expirationForTagging;
    }

    public void setTicketsLoaded(final String ticketsLoaded) {
        this.ticketsLoaded = ticketsLoaded;
    }

    /**
     * @return the tickets loaded as integer
     */
    public Integer getTicketsLoadedInteger() {
        return ticketsLoaded != null ? Integer.parseInt(ticketsLoaded) : null;
    }

    /**
     * @return the actual tickets that can be used
     */
    public Integer getTicketsAvailableInteger() {
        final Integer loaded = getTicketsLoadedInteger();
        final Integer used = getTicketsUsedInteger();
        // Subtracts used from loaded, so loaded "20" and used "7" give 13. If either count is
        // missing the result is null.
        return loaded != null && used != null ? loaded - used : null;
    }
}
