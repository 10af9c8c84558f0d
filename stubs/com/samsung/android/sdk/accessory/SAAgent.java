/*
 * Stand-in for the Samsung accessory SDK, which no registry serves, and for the accessory framework on
 * the phone: a peer (the watch side, SAPeerAgent) that a test or the start supplies asks an SAAgent
 * service for a connection, which the agent accepts with a socket of its own class; then each side
 * sends bytes that the other receives.
 * This file: the provider service base (com.samsung.android.sdk.accessory.SAAgent).
 */
package com.samsung.android.sdk.accessory;

import android.app.Service;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class SAAgent extends Service {

    public static final int CONNECTION_SUCCESS = 0;
    public static final int CONNECTION_ALREADY_EXIST = 1;
    public static final int CONNECTION_FAILURE = 2;
    /** The one service channel of an agent. */
    static final int SERVICE_CHANNEL_ID = 104;

    private final String name;
    private final Class<? extends SASocket> socketClass;
    private final Map<SAPeerAgent, SASocket> sockets = new ConcurrentHashMap<>();

    protected SAAgent(String name, Class<? extends SASocket> socketClass) {
        this.name = name;
        this.socketClass = socketClass;
    }

    protected abstract void onFindPeerAgentsResponse(SAPeerAgent[] peerAgents, int result);

    protected abstract void onServiceConnectionRequested(SAPeerAgent peerAgent);

    protected abstract void onAuthenticationResponse(SAPeerAgent peerAgent, SAAuthenticationToken authToken, int error);

    protected abstract void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket socket, int result);

    protected void onError(SAPeerAgent peerAgent, String errorMessage, int errorCode) {
        Log.e(name, "accessory error " + errorCode + ": " + errorMessage);
    }

    /** The id of the service channel at this index. */
    protected int getServiceChannelId(int index) {
        if (index != 0) {
            throw new IllegalArgumentException("no service channel " + index);
        }
        return SERVICE_CHANNEL_ID;
    }

    /** Makes a socket of the agent's class (an inner class takes the agent) and joins it to the peer. */
    protected void acceptServiceConnectionRequest(SAPeerAgent peerAgent) {
        if (sockets.containsKey(peerAgent)) {
            onServiceConnectionResponse(peerAgent, null, CONNECTION_ALREADY_EXIST);
            return;
        }
        SASocket socket;
        try {
            if (socketClass.getEnclosingClass() != null && !Modifier.isStatic(socketClass.getModifiers())) {
                Constructor<? extends SASocket> constructor = socketClass.getDeclaredConstructor(socketClass.getEnclosingClass());
                constructor.setAccessible(true);
                socket = constructor.newInstance(this);
            } else {
                Constructor<? extends SASocket> constructor = socketClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                socket = constructor.newInstance();
            }
        } catch (ReflectiveOperationException e) {
            onError(peerAgent, "cannot make socket " + socketClass.getName() + ": " + e, CONNECTION_FAILURE);
            onServiceConnectionResponse(peerAgent, null, CONNECTION_FAILURE);
            return;
        }
        sockets.put(peerAgent, socket);
        socket.connect(peerAgent, () -> sockets.remove(peerAgent));
        onServiceConnectionResponse(peerAgent, socket, CONNECTION_SUCCESS);
    }
}
