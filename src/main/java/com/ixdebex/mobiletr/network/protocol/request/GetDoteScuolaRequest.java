/*
 * Request body with a productClass and a cardSerialNumber, both passed through
 * ParamValidator.checkParameter and serialized under the same JSON keys.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import helpers.ParamValidator;

/**
 * Class for callout get Dote scuola.
 *
 */
public final class GetDoteScuolaRequest extends Request {

    @JsonProperty("productClass")
    private final String productClass;

    @JsonProperty("cardSerialNumber")
    private final String cardSerialNumber;

    public GetDoteScuolaRequest(final String productClass, final String cardSerialNumber) {
        super();

        // Both checks run before either final field is assigned.
        ParamValidator.checkParameter(productClass, "productClass");
        ParamValidator.checkParameter(cardSerialNumber, "cardSerialNumber");

        this.productClass = productClass;
        this.cardSerialNumber = cardSerialNumber;
    }
}
