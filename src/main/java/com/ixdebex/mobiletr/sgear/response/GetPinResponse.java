package com.ixdebex.mobiletr.sgear.response;

/**
 * The payment code for the merchant, as text and Base64 for the watch's barcode, and the total.
 */
public class GetPinResponse extends ResponseRootSGear {
    private String pin;
    private String barcode;
    private String total;

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
