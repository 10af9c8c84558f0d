/*
 * Reads "esito" into a boxed Boolean. isAvailable returns null when the key is missing, so check
 * it before unboxing.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class ChatBotResponse extends AdapterResponse {

    @JsonProperty("esito")
    private Boolean isAvailable;

    public final Boolean isAvailable() {
        return isAvailable;
    }

}
