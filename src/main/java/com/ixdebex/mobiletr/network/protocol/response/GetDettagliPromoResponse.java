/*
 * Carries an array of Promozione through a plain getter and setter and, unlike its sibling
 * responses, has no @JsonProperty key.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.ixdebex.model.promozioni.Promozione;

public class GetDettagliPromoResponse extends AdapterResponse {
    private Promozione promozioni[];

    public Promozione[] getPromozioni() {
        return promozioni;
    }

    public void setPromozioni(Promozione[] promozioni) {
        this.promozioni = promozioni;
    }
}
