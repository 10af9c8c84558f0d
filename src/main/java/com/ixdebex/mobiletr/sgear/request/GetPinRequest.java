package com.ixdebex.mobiletr.sgear.request;

/**
 * The watch's "getPin" message: the tickets to pay with; none asks for the code already requested.
 */
public class GetPinRequest extends AbstractSGearRequest {
    private TicketsRequest request;

    public TicketsRequest getRequest() {
        return request;
    }
}
