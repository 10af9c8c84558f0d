/*
 * The answer to a discardPin message, carrying only the common status code and message.
 */
package com.ixdebex.mobiletr.sgear.response;

public class DiscardPinResponse extends ResponseRootSGear {
}
