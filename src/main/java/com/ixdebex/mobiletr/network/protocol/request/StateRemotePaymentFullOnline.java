/*
 * Adds nothing to StateRemotePayment; the constructor forwards all six arguments in the same
 * order, so the JSON matches and only the type differs.
 */
package com.ixdebex.mobiletr.network.protocol.request;

public class StateRemotePaymentFullOnline extends StateRemotePayment {

    public StateRemotePaymentFullOnline(final String tipoRichiesta, String idRichiesta, final String cloudOrDefaultCardNumber, final String physicalOrDefaultCardNumber, final String tag, final Integer maximumRechargeNumber) {
        super(tipoRichiesta, idRichiesta, cloudOrDefaultCardNumber, physicalOrDefaultCardNumber, tag, maximumRechargeNumber);
    }

}
