package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The "meta" part of a gateway answer: the messages it carries (code, text, level), the first of
 * which names the outcome, e.g. "NOT_FOUND".
 */
public class MetaResponse extends Response {
    @JsonProperty("messages")
    private List<MessageEDG> messages = new ArrayList<>();

    /** The outcome the user API names ("succeeded"). */
    @JsonProperty("status")
    private String status;

    public List<MessageEDG> getMessages() {
        return messages;
    }

    public String getStatus() {
        return status;
    }
}
