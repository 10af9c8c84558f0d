package com.ixdebex.mobiletr.sgear.request;

import com.ixdebex.mobiletr.network.protocol.request.Request;

/**
 * A ticket value (as Euro prints it, e.g. "5,29") and how many of it the watch selected.
 */
public class Ticket extends Request {
    private String value;
    private String selected;

    public String getValue() {
        return value;
    }

    public String getSelected() {
        return selected;
    }
}
