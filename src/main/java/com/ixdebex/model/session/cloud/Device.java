/*
 * Holds device details read from JSON, with Jackson binding each field to its @JsonProperty key;
 * getters expose some fields, and the nfcPaymentEnabled text is turned into a boolean.
 */
package com.ixdebex.model.session.cloud;

import com.ixdebex.model.JsonBean;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Device extends JsonBean {
    @JsonProperty("mobileCardNumber")
    private String mobileCardNumber;
    @JsonProperty("imei")
    private String imei;
    @JsonProperty("marcaDevice")
    private String brand;
    @JsonProperty("modelloDevice")
    private String model;
    @JsonProperty("sistemaOperativo")
    private String operatingSystem;
    @JsonProperty("nfc")
    private String nfcPaymentSupported;
    @JsonProperty("pagamNfc")
    private String nfcPaymentEnabled;



    public String getImei() {
        return imei;
    }
    public String getBrand() {
        return brand;
    }
    public String getModel() {
        return model;
    }
    public String getMobileCardNumber() {
        return mobileCardNumber;
    }
    public boolean isNfcPaymentEnabled() {
        // True only for the exact, case-sensitive value "S"; null, "s" or any other text gives
        // false.
        return nfcPaymentEnabled != null && nfcPaymentEnabled.equals("S");
    }
}
