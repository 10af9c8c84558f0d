/*
 * Abstract base for response types; it adds only a public no-argument constructor to Message.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.ixdebex.mobiletr.network.protocol.Message;

@SuppressWarnings("unused")
public abstract class Response extends Message {

    public Response() {
        super();
    }
}
