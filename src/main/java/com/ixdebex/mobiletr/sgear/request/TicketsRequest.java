/*
 * Holds the tickets selected in a getPin message; the list stays null when the message gives none.
 */
package com.ixdebex.mobiletr.sgear.request;

import com.ixdebex.mobiletr.network.protocol.request.Request;

import java.util.ArrayList;

public class TicketsRequest extends Request {
    private ArrayList<Ticket> tickets;

    public ArrayList<Ticket> getTickets() {
        return tickets;
    }
}
