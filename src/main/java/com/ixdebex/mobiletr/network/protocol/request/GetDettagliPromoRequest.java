/*
 * Request body with statoPromo and codiceAffiliato strings, serialized under the same keys, stored
 * unchecked and fixed after construction.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetDettagliPromoRequest extends Request {

    @JsonProperty("statoPromo")
    private final String statoPromo;
    @JsonProperty("codiceAffiliato")
    private final String codiceAffiliato;



    public GetDettagliPromoRequest(String statoPromo, String codiceAffiliato){
        this.statoPromo = statoPromo;
        this.codiceAffiliato = codiceAffiliato;


    }

}
