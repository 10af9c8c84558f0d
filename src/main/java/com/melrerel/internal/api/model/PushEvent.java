package com.melrerel.internal.api.model;

import com.melrerel.analytics.Event;

/**
 * A push statistic: the push, its sendout, customer and user, and what was done with it.
 */
public class PushEvent extends Event {
    public PushEvent(PushEventType eventType, long customerId, long pushId, long sendoutId, long userId,
                     ClickActionType clickActionType) {
        super("push_" + eventType.name().toLowerCase());
        put("customerId", customerId);
        put("pushId", pushId);
        put("sendoutId", sendoutId);
        put("userId", userId);
        put("clickActionType", clickActionType);
    }
}
