package com.zenvebex.proximity.model.trace;

/**
 * Fields shared by advertising trace records. Only getEnter is a primitive.
 */
public interface CommonAdvertising {
    String getAreaId();

    String getCampaignId();

    String getContentId();

    boolean getEnter();

    String getEventType();

    String getPlaceId();

    String getRuleId();
}
