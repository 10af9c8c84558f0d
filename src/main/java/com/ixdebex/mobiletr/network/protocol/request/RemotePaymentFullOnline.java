/*
 * Adds no fields or behaviour to RemotePayment; it forwards every constructor argument unchanged,
 * giving the same JSON under a separate type.
 */
package com.ixdebex.mobiletr.network.protocol.request;

public class RemotePaymentFullOnline extends RemotePayment {
    
    public RemotePaymentFullOnline(final String cloudOrDefaultCardNumber, final String physicalOrDefaultCardNumber, final String tag, final Integer maximumRechargeNumber) {
        super(cloudOrDefaultCardNumber, physicalOrDefaultCardNumber, tag, maximumRechargeNumber);
    }

}
