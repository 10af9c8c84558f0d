/*
 * Extends PaymentRequestCloud with a recharge limit and three carnet lists, each serialized under
 * its annotated key. Only the mobile list is set by the constructor; the cloud-smartcard and
 * mobile-smartcard lists stay null until their setters are called.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.ixdebex.model.session.card.Carnet;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class DisablePaymentRequest extends PaymentRequestCloud {
    @JsonProperty("numeroMassimoRicariche")
    private Integer maximumRechargeNumber;

    /**
     * Sent under carnetsMobile, while CloudBalanceRequest sends its similar list under carnet.
     */
    @JsonProperty("carnetsMobile")
    private List<Carnet> carnetsMobile;

    @JsonProperty("carnetsCloudSmartcard")
    private List<Carnet> carnetsCloudSmartcard;

    @JsonProperty("carnetsMobileSmartcard")
    private List<Carnet> carnetsMobileSmartcard;

    public DisablePaymentRequest(String cardNumber, String circuitCode, String serialNumberPhysicalCard, Integer maximumRechargeNumber, List<Carnet> carnetsMobile){
        super(cardNumber, circuitCode, serialNumberPhysicalCard);
        this.maximumRechargeNumber = maximumRechargeNumber;
        this.carnetsMobile = carnetsMobile;

    }

    public void setCarnetsMobile(List<Carnet> carnetsMobile) {
        this.carnetsMobile = carnetsMobile;
    }

    /**
     * Only the mobile list has a getter; the two smartcard lists can be set from outside but not
     * read back.
     */
    public List<Carnet> getCarnetsMobile() {
        return carnetsMobile;
    }

    public void setCarnetsCloudSmartcard(List<Carnet> carnetsCloudSmartcard) {
        this.carnetsCloudSmartcard = carnetsCloudSmartcard;
    }

    public void setCarnetsMobileSmartcard(List<Carnet> carnetsMobileSmartcard) {
        this.carnetsMobileSmartcard = carnetsMobileSmartcard;
    }
}
