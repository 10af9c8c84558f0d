/*
 * Passes the card number and circuit code straight to the PaymentRequest constructor, adding no
 * fields.
 */
package com.ixdebex.mobiletr.network.protocol.request;

public class ActivationStateRequest extends PaymentRequest {

    public ActivationStateRequest(String cardNumber, String circuitCode) {
        super(cardNumber,circuitCode);
    }



}
