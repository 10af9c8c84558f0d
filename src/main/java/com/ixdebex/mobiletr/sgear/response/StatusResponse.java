/*
 * The answer to a status message, carrying only the common status code and message.
 */
package com.ixdebex.mobiletr.sgear.response;

public class StatusResponse extends ResponseRootSGear {
}
