package com.melrerel.internal.inapp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to an inbox request: the event and its messages.
 */
public class InAppInboxResponse {
    public String event_id;
    public List<InAppMessage> messages;

    public String getEvent_id() { return event_id; }

    public List<InAppMessage> getMessages() { return messages != null ? messages : new ArrayList<>(); }
}
