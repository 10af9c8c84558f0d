/*
 * Carries a product class and a card serial number for the personal-code call, each passed to
 * ParameterChecks before it is stored.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import common.ParameterChecks;

/**
 * Request payload for EndPoint personal code
 *
 * */
public final class PersonalCodeRequest extends Request {

    @JsonProperty("productClass")
    private final String productClass;

    @JsonProperty("cardSerialNumber")
    private final String cardSerialNumber;

    /**
     * Both checks run before either final field is assigned, productClass first.
     */
    public PersonalCodeRequest(final String productClass, final String cardSerialNumber) {
        ParameterChecks.requireNonNullParameter(productClass, "productClass");
        ParameterChecks.requireNonNullParameter(cardSerialNumber, "cardSerialNumber");

        this.productClass = productClass;
        this.cardSerialNumber = cardSerialNumber;
    }
}
