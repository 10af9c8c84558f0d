/*
 * Holds the payment code that the watch's discardPin message asks to drop.
 */
package com.ixdebex.mobiletr.sgear.request;

import com.ixdebex.mobiletr.network.protocol.request.Request;

public class DiscardRequest extends Request {
    private String pin;

    public String getPin() {
        return pin;
    }
}
