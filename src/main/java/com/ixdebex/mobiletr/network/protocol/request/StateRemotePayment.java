/*
 * Asks about a remote payment's state. On top of PaymentRequest's physical, mobile and IMEI fields
 * it sends the cloud card number, a request type, a request id and the maximum recharge count. The
 * id, the cloud number and the maximum count can be read and replaced through getters and setters,
 * while the request type is fixed at construction.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class StateRemotePayment extends PaymentRequest {

    /**
     * Four string codes, "1" to "4", named for check-state, discard-PIN, check-last-request and
     * last-payment kinds; they are values, not JSON keys.
     */
    public static final String KEY_CHECK_STATE = "1";
    public static final String KEY_DISCARD_PIN = "2";
    public static final String KEY_CHECK_LAST_REQUEST = "3";
    public static final String KEY_LAST_PAYMENT = "4";

    @JsonProperty("numeroMassimoRicariche")
    private Integer maximumRechargeNumber;
    @JsonProperty("cloudCardNumber")
    private String cloudCardNumber;
    @JsonProperty("tipoRichiesta")
    private String tipoRichiesta;
    @JsonProperty("idRichiesta")
    private String idRichiesta;

    public String getIdRichiesta() {
        return idRichiesta;
    }

    public void setIdRichiesta(String idRichiesta) {
        this.idRichiesta = idRichiesta;
    }

    public String getCloudCardNumber() {
        return cloudCardNumber;
    }

    public void setCloudCardNumber(String cloudCardNumber) {
        this.cloudCardNumber = cloudCardNumber;
    }

    public Integer getMaximumRechargeNumber() {
        return maximumRechargeNumber;
    }

    public void setMaximumRechargeNumber(Integer maximumRechargeNumber) {
        this.maximumRechargeNumber = maximumRechargeNumber;
    }

    /**
     * The cloud card number is kept in this class because PaymentRequest has no cloud field, and
     * the physical number and tag go to PaymentRequest. tipoRichiesta has no setter, so it is set
     * only here.
     */
    public StateRemotePayment(String tipoRichiesta, String idRichiesta, String cloudOrDefaultCardNumber, String physicalOrDefaultCardNumber, String tag, Integer maximumRechargeNumber) {
        super(physicalOrDefaultCardNumber, tag);
        this.maximumRechargeNumber = maximumRechargeNumber;
        this.cloudCardNumber = cloudOrDefaultCardNumber;
        this.tipoRichiesta = tipoRichiesta;
        this.idRichiesta = idRichiesta;

    }

}
