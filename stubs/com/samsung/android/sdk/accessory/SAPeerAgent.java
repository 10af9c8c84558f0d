/*
 * Stand-in for the Samsung accessory SDK, which no registry serves, and for the accessory framework on
 * the phone: a peer (the watch side, SAPeerAgent) that a test or the start supplies asks an SAAgent
 * service for a connection, which the agent accepts with a socket of its own class; then each side
 * sends bytes that the other receives.
 * This file: the peer (com.samsung.android.sdk.accessory.SAPeerAgent). Its public members are the
 * watch side that a test or the start drives: ask an agent for a connection, send it a message, take
 * the agent's answers, drop the connection.
 */
package com.samsung.android.sdk.accessory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SAPeerAgent {

    public static final int CONNECTION_LOST_PEER_DISCONNECTED = 513;

    private final BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
    private volatile SASocket socket;

    /** Asks the agent for a service connection; true once the agent has accepted it. */
    public boolean requestServiceConnection(SAAgent agent) {
        agent.onServiceConnectionRequested(this);
        return socket != null;
    }

    /** Sends a message to the agent's socket on its service channel. */
    public void send(String message) throws IOException {
        SASocket current = socket;
        if (current == null) {
            throw new IOException("not connected");
        }
        current.onReceive(SAAgent.SERVICE_CHANNEL_ID, message.getBytes(StandardCharsets.UTF_8));
    }

    /** The next message the agent sent, waiting at most the given time; null if none came. */
    public String receive(long timeoutMillis) throws InterruptedException {
        byte[] data = received.poll(timeoutMillis, TimeUnit.MILLISECONDS);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /** Drops the connection, as a watch going out of reach. */
    public void disconnect() {
        SASocket current = socket;
        socket = null;
        if (current != null) {
            current.connectionLost(CONNECTION_LOST_PEER_DISCONNECTED);
        }
    }

    void attach(SASocket socket) {
        this.socket = socket;
    }

    void deliver(int channelId, byte[] data) {
        received.add(data);
    }
}
