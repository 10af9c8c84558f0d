/*
 * Request body for the chatbot call holding only the product's circuit code and a user name,
 * serialized under codCircuito and username.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.ixdebex.model.session.products.Product;
import com.fasterxml.jackson.annotation.JsonProperty;

import helpers.ParamValidator;

/**
 * Class for callout chatbot.
 *
 */
public final class ChatBotRequest extends Request {

    @JsonProperty("codCircuito")
    private final String circuitCode;

    @JsonProperty("username")
    private final String userName;

    public ChatBotRequest(final Product mProduct, final String userName) {
        super();

        // Both arguments are checked before the circuit code is read from the product.
        ParamValidator.checkParameter(mProduct, "mProduct");
        ParamValidator.checkParameter(userName, "userName");

        circuitCode = mProduct.getCircuitCode();
        this.userName = userName;
    }

}
