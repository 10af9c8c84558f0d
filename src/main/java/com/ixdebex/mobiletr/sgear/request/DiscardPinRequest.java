package com.ixdebex.mobiletr.sgear.request;

/**
 * The watch's "discardPin" message: the payment code it no longer wants.
 */
public class DiscardPinRequest extends AbstractSGearRequest {
    private DiscardRequest request;

    public DiscardRequest getRequest() {
        return request;
    }
}
