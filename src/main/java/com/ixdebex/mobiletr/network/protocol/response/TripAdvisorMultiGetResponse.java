/*
 * Batch reply whose JSON "data" array holds one TripAdvisorLocationResponse per location; the
 * getter returns null when the key is absent.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public class TripAdvisorMultiGetResponse extends Response {

    @JsonProperty("data")
    private List<TripAdvisorLocationResponse> advisorLocationResponses;

    public List<TripAdvisorLocationResponse> getAdvisorLocationResponses() {
        return (advisorLocationResponses);
    }

}
