/*
 * Recharge payload built on PaymentRequest rather than the cloud base, so it carries physical,
 * mobile and IMEI fields but no cloud card number.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.ixdebex.model.session.card.Carnet;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RechargeRequestOld extends PaymentRequest {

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
     * The maximum count is fixed here; mobile carnets arrive later through setCarnetsMobile.
     */
    public RechargeRequestOld(final String physicalOrDefaultCardNumber, final String tag, final Integer maximumRechargeNumber) {
        super(physicalOrDefaultCardNumber, tag);
        this.maximumRechargeNumber = maximumRechargeNumber;
    }
}
