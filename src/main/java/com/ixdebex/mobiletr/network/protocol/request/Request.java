/*
 * Abstract base with no members, extending Message, that the simple request payloads in this
 * package extend directly.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.ixdebex.mobiletr.network.protocol.Message;

public abstract class Request extends Message {

}
