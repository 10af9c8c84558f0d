/*
 * Builds a request body from a Product by copying its circuit, registration, service, company,
 * payment-mode and circTpOtpFull fields plus its smart card and service detail lists, each
 * serialized by Jackson under its annotated key. The constructor checks the product before reading
 * anything from it, then passes each list through ParamValidator.checkExpression before storing
 * it. All fields are final, so the request is fixed once built.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.service.ServiceDetail;
import com.ixdebex.model.session.user.SmartCard;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import helpers.ParamValidator;

/**
 * Class for callout change circuit code.
 *
 */
public final class ChangeCircuitCodeRequest extends Request {
    @JsonProperty("circuit")
    private final String circuitCode;
    @JsonProperty("registrationNumber")
    private final String registrationNumber;
    @JsonProperty("service")
    private final String service;
    @JsonProperty("serviceDescription")
    private final String serviceDescription;
    @JsonProperty("company")
    private final String company;

    @JsonProperty("mobilePayment")
    private final boolean mobilePayment;

    /**
     * Serialized as fullMobile even though the Java field is named isFullMobile.
     */
    @JsonProperty("fullMobile")
    private final boolean isFullMobile;
    @JsonProperty("circTpOtpFull")
    private final String circTpOtpFull;


    /**
     * The JSON key is activeSmartCards while the field is smartCards; the key is what the server
     * receives.
     */
    @JsonProperty("activeSmartCards")
    private final List<SmartCard> smartCards;

    @JsonProperty("services")
    private final List<ServiceDetail> serviceDetails;

    /**
     * @param mProduct the product whose data is sent.
     */
    public ChangeCircuitCodeRequest(final Product mProduct) {
        super();

        // Runs before any getter call, so the product is checked before it is dereferenced.
        ParamValidator.checkParameter(mProduct, "mProduct");

        circuitCode = mProduct.getCircuitCode();
        registrationNumber = mProduct.getRegistrationNumber();
        service = mProduct.getService();
        serviceDescription = mProduct.getServiceDescription();
        company = mProduct.getCompany();
        mobilePayment=mProduct.isMobilePayment();
        isFullMobile = mProduct.isFullMobile();
        circTpOtpFull = mProduct.getCircTpOtpFull();

        List<SmartCard> productSmartCards = mProduct.getSmartCards();
        // The list is read into a local first so that the same value is checked and then stored.
        ParamValidator.checkExpression(productSmartCards, "mProduct.smartCards");
        smartCards = productSmartCards;

        List<ServiceDetail> productServiceDetails = mProduct.getServiceDetails();
        // Same check-then-assign order as the smart card list, applied to the service details.
        ParamValidator.checkExpression(productServiceDetails, "mProduct.serviceDetails");
        serviceDetails = productServiceDetails;
    }

}
