/*
 * One card sent to the watch with its code and tickets; the ticket list starts empty so callers
 * can add to it directly.
 */
package com.ixdebex.mobiletr.sgear.response;

import java.util.ArrayList;
import java.util.List;

public class Card {
    private String code;
    private List<Ticket> tickets = new ArrayList<>();

    public void setCode(String code) {
        this.code = code;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }
}
