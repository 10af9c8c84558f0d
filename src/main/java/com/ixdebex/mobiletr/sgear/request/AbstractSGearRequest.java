package com.ixdebex.mobiletr.sgear.request;

import com.ixdebex.mobiletr.network.protocol.request.Request;

/**
 * A message from the watch: the action it asks for. Each action's own request reads the rest of
 * the same message.
 */
public class AbstractSGearRequest extends Request {
    private String action;

    public String getAction() {
        return action;
    }
}
