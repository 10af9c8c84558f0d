package com.ixdebex.mobiletr.network.protocol.response;

/**
 * The DisabilitaAltroNFC response.
 */

public class DisabilitaAltroNFCResponse extends AdapterResponse{
}
