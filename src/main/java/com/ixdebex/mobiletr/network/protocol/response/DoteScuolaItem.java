/*
 * Mutable bean for one entry of the list held by DoteScuolaRootResponse, mapped from snake_case
 * JSON keys. Amounts and the expiration date stay as raw strings. Only isExpired interprets a
 * value: it parses expirationDate through DateParser and compares it with today. Every field has a
 * public getter and setter, so code can fill or change an item after parsing.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import util.DateParser;

public final class DoteScuolaItem {
    @JsonProperty(value="full_name")
    private String fullName;

    @JsonProperty(value="loaded_amount")
    private String loadedAmount;

    @JsonProperty(value="expiration_date")
    private String expirationDate;

    @JsonProperty(value="remaining_amount")
    private String remainingAmount;

    @JsonProperty(value="used_amount")
    private String usedAmount;

    /**
     * Boxed, so a missing "status" key leaves null rather than zero.
     */
    @JsonProperty(value="status")
    private Integer status;

    @JsonProperty(value="additionalProp1")
    private String additionalProp1;

    /* getters setters */
    public final String getFullName() {
        return this.fullName;
    }

    public final void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public final String getLoadedAmount() {
        return this.loadedAmount;
    }

    public final void setLoadedAmount(String loadedAmount) {
        this.loadedAmount = loadedAmount;
    }

    public final String getExpirationDate() {
        return this.expirationDate;
    }

    public final boolean isExpired() {
        // expired when the expiration date comes before the current date
        Date expirationDate = DateParser.parseDate(this.expirationDate);
        // Today is formatted as yyyy-MM-dd and parsed back through the same DateParser, which
        // drops the time of day. An item expiring today is therefore not before currentDate and
        // isExpired returns false, while one dated yesterday returns true.
        Date currentDate =
                DateParser.parseDate(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
        return expirationDate.before(currentDate);
    }

    public final void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public final String getRemainingAmount() {
        return this.remainingAmount;
    }

    public final void setRemainingAmount(String remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public final String getUsedAmount() {
        return this.usedAmount;
    }

    public final void setUsedAmount(String usedAmount) {
        this.usedAmount = usedAmount;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final String getAdditionalProp1() {
        return this.additionalProp1;
    }

    public final void setAdditionalProp1(String additionalProp1) {
        this.additionalProp1 = additionalProp1;
    }

}
