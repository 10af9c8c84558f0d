/*
 * Stand-in for the Samsung accessory SDK, which no registry serves, and for the accessory framework on
 * the phone: a peer (the watch side, SAPeerAgent) that a test or the start supplies asks an SAAgent
 * service for a connection, which the agent accepts with a socket of its own class; then each side
 * sends bytes that the other receives.
 * This file: the service connection (com.samsung.android.sdk.accessory.SASocket).
 */
package com.samsung.android.sdk.accessory;

import java.io.IOException;

public abstract class SASocket {

    private final String name;
    private volatile SAPeerAgent peer;
    private Runnable onClose;

    protected SASocket(String name) {
        this.name = name;
    }

    public abstract void onError(int channelId, String errorMessage, int errorCode);

    public abstract void onReceive(int channelId, byte[] data);

    protected abstract void onServiceConnectionLost(int reason);

    /** Sends the bytes to the peer on the channel. */
    public void send(int channelId, byte[] data) throws IOException {
        SAPeerAgent current = peer;
        if (current == null) {
            throw new IOException(name + " is not connected");
        }
        current.deliver(channelId, data);
    }

    void connect(SAPeerAgent peerAgent, Runnable onClose) {
        this.peer = peerAgent;
        this.onClose = onClose;
        peerAgent.attach(this);
    }

    void connectionLost(int reason) {
        peer = null;
        onClose.run();
        onServiceConnectionLost(reason);
    }
}
