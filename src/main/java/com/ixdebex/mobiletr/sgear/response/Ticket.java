/*
 * One ticket line of a card sent to the watch: its value, how many, and when they expire.
 */
package com.ixdebex.mobiletr.sgear.response;

public class Ticket {
    private String expiration;
    /**
     * Boxed, so it stays null until setQuantity is called.
     */
    private Integer quantity;
    private String value;

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
