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

    public List<MessageEDG> getMessages() {
        return messages;
    }
}
