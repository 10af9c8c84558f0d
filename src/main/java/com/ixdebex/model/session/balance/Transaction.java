/*
 * Transaction entry that adds the operator banner and the scadenza and quantita strings to the
 * fields inherited from TransactionForRealign.
 */
package com.ixdebex.model.session.balance;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The Transaction data.
 * <p>
 * And the actual transactions status. Used for realign queue check
 */
public class Transaction extends TransactionForRealign {

    /**
     * Values for the inherited type field, which is set through setType. Because type is excluded
     * from JSON, it has to be assigned in code.
     */
    public static final int TYPE_LOCAL = 0;
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_ORDER = 2;

    @JsonProperty("insegna")
    private String operatorBanner;
    /**
     * These fields have no annotation, so Jackson binds them through the getter and setter names,
     * with scadenza and quantita as the JSON keys.
     */
    private String scadenza;
    private String quantita;

    public String getScadenza() {
        return scadenza;
    }

    public void setScadenza(final String scadenza) {
        this.scadenza = scadenza;
    }

    public String getOperatorBanner() {
        return operatorBanner;
    }

    public void setOperatorBanner(final String operatorBanner) {
        this.operatorBanner = operatorBanner;
    }

    public String getQuantita() {
        return quantita;
    }

    public void setQuantita(final String quantita) {
        this.quantita = quantita;
    }
}
