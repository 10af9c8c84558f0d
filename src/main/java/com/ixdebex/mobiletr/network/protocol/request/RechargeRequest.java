/*
 * Cloud recharge payload that adds mobile carnets, requested recharge carnets and a maximum
 * recharge count to the three card numbers of PaymentRequestCloud.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.ixdebex.model.session.card.Carnet;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RechargeRequest extends PaymentRequestCloud {

    @JsonProperty("carnetsMobile")
    private List<Carnet> carnetsMobile;
    @JsonProperty("carnetsRicaricheRichieste")
    private List<Carnet> carnetsRicaricheRichieste;
    @JsonProperty("numeroMassimoRicariche")
    private Integer maximumRechargeNumber;

    public void setCarnetsMobile(final List<Carnet> carnetsMobile) {
        this.carnetsMobile = carnetsMobile;
    }

    /**
     * Only the maximum count is set here; both carnet lists stay null until setCarnetsMobile and
     * setCarnetsRicaricheRichieste are called.
     */
    public RechargeRequest(final String cloudOrDefaultCardNumber, final String physicalOrDefaultCardNumber, final String tag, final Integer maximumRechargeNumber) {
        super(cloudOrDefaultCardNumber, physicalOrDefaultCardNumber, tag);
        this.maximumRechargeNumber = maximumRechargeNumber;
    }
    
    public void setCarnetsRicaricheRichieste(List<Carnet> carnetsRicaricheRichieste) {
        this.carnetsRicaricheRichieste = carnetsRicaricheRichieste;
    }
}
