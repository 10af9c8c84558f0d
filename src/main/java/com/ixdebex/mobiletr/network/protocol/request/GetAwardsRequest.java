/*
 * Converts the int campaign id to its decimal string, so 42 is sent as idCampagna "42".
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetAwardsRequest extends Request {
    @JsonProperty("idCampagna")
    private final String campaignId;


    public GetAwardsRequest(int mCampaignId) {
        this.campaignId = String.valueOf(mCampaignId);
    }
}
