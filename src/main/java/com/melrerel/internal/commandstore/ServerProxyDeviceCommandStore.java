/*
 * Sends device commands to the server in queue order and tracks each one until it is answered.
 * flush drains the queue only while deviceRealState reports the device registered, and stops at
 * the first NoNetworkException with that command back on top. Each sent request is recorded by its
 * network id, and a one-shot bus listener on that id either applies the command to serverSnapshot
 * on success or passes the error to the alias or custom-attributes callback. Registration events,
 * connectivity events and applyCommand all call flush.
 */
package com.melrerel.internal.commandstore;

import android.content.Context;

import com.melrerel.GetAliasCallback;
import com.melrerel.GetCustomAttributesCallback;
import com.melrerel.internal.api.command.GetAlias;
import com.melrerel.internal.api.command.GetCustomAttributes;
import com.melrerel.internal.command.Command;
import com.melrerel.internal.command.NoNetworkOpCommand;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.model.Device;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.persistence.Persistence;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/**
 * The device as the server knows it. A command goes to the server once the device is registered
 * and the network is up (until then it waits in the persisted DeviceCommandQueue); what the
 * server accepted is applied to the server snapshot. Commands in flight are kept in
 * DeviceNetworkCommandList.
 */
public class ServerProxyDeviceCommandStore {
    /**
     * Bus key whose Boolean events report connectivity; a true value triggers flush.
     */
    static final String CONNECTIVITY_EVENT_KEY = "NetworkConnectivityListener.event.key";
    private final Logger devLog = LoggerFactory.getDevLogger();
    private final NetworkManager networkManager;
    private final EventBus eventBus;
    private final NetworkRequestFactoryProducer networkRequestFactoryProducer;
    /**
     * Gets local-only commands at once and sent commands only after the server answered.
     */
    private final DevicePersistentSnapshot serverSnapshot;
    private final DevicePersistentSnapshot deviceRealState;
    private final SSLSocketFactory socketFactory;
    private final DeviceCommandQueue commandQueue;
    private final DeviceNetworkCommandList networkCommandList;
    private GetAliasCallback getAliasCallback;
    private GetCustomAttributesCallback getCustomAttributesCallback;

    public ServerProxyDeviceCommandStore(Context context, NetworkManager networkManager, EventBus eventBus,
                                         NetworkRequestFactoryProducer networkRequestFactoryProducer, Persistence persistence,
                                         DevicePersistentSnapshot serverSnapshot, DevicePersistentSnapshot deviceRealState,
                                         SSLSocketFactory socketFactory) {
        this.networkManager = networkManager;
        this.eventBus = eventBus;
        this.networkRequestFactoryProducer = networkRequestFactoryProducer;
        this.serverSnapshot = serverSnapshot;
        this.deviceRealState = deviceRealState;
        this.socketFactory = socketFactory;
        // commands kept from an earlier run go out once the queue is loaded
        this.commandQueue = new DeviceCommandQueue(persistence, queue -> onQueueLoaded());
        // commands that were in flight when the app stopped go back at the head of the queue
        this.networkCommandList = new DeviceNetworkCommandList(persistence, list -> {
            // A null list, meaning nothing was kept, is skipped.
            if (list != null) for (Command<Device> command : list) commandQueue.addTop(command);
        });
        eventBus.subscribe(onRegistered, DeviceManager.REGISTERED_EVENT_KEY, Boolean.class);
        eventBus.subscribe(onNetwork, CONNECTIVITY_EVENT_KEY, Boolean.class);
    }

    /**
     * The queue's load callback can run before networkCommandList is assigned, if it fires during
     * DeviceCommandQueue's construction; the null check skips the flush in that case.
     */
    private void onQueueLoaded() {
        if (networkCommandList != null) flush();
    }

    public void setGetAliasCallback(GetAliasCallback callback) {
        this.getAliasCallback = callback;
    }

    public void setGetCustomAttributesCallback(GetCustomAttributesCallback callback) {
        this.getCustomAttributesCallback = callback;
    }

    public void applyCommand(Command command) {
        // Local-only commands skip both the queue and the server; the flush still sends anything
        // already queued once the device is registered.
        if (command instanceof NoNetworkOpCommand) {
            serverSnapshot.applyCommand(command);
            if (isRegistered()) flush();
            return;
        }
        // Every other command goes through the queue, so commands reach the server in the order
        // they were applied, even those applied before registration.
        commandQueue.add(command);
        flush();
    }

    private boolean isRegistered() {
        Device device = deviceRealState.getSnapshot();
        return device != null && device.isRegistered;
    }

    /**
     * Sends the queued commands in order while the device is registered and online.
     */
    public synchronized void flush() {
        // An unregistered device keeps everything queued; the registered event calls flush again
        // later.
        if (!isRegistered()) return;
        Command<Device> command;
        // flush is synchronized, so two triggers (a command, a registration event or a
        // connectivity event) never poll the queue at the same time.
        while ((command = commandQueue.poll()) != null) {
            try {
                long id = networkManager.sendRequest(networkRequestFactoryProducer.getNetworkRequestFactory(command)
                        .createNetworkRequest(command), null, socketFactory);
                // The in-flight entry is keyed by the network request id, the same id the response
                // event key carries, so onResponse can find the command.
                networkCommandList.add(id, command);
                eventBus.subscribe(onResponse, NetworkManager.EventKeyBuilder.getKey(id), NetworkResponse.class);
            } catch (NoNetworkException e) {
                devLog.d("No network, command kept in queue", command);
                // Putting the command back at the head and returning keeps the order: the next
                // flush, for example on a connectivity event, sends it first.
                commandQueue.addTop(command);
                return;
            }
        }
    }

    private final EventListener<NetworkResponse> onResponse = new EventListener<NetworkResponse>() {
        @Override
        public void onEvent(String key, NetworkResponse response) {
            // Each request has its own key, so the listener is dropped after its one answer.
            eventBus.unsubscribe(this, key);
            Command<Device> command = networkCommandList.getAndRemove(NetworkManager.EventKeyBuilder.extractId(key));
            // With no in-flight entry for this id there is nothing to apply or report.
            if (command == null) return;
            // A sent command reaches the server snapshot only here, after the server answered.
            serverSnapshot.applyCommand(command);
            if (command instanceof GetAlias && getAliasCallback != null) {
                // Alias requests give the callback only the "alias" entry of the payload, or null
                // if it is missing.
                getAliasCallback.onSuccess(readGet(response).get("alias"));
            } else if (command instanceof GetCustomAttributes && getCustomAttributesCallback != null) {
                getCustomAttributesCallback.onSuccess(readGet(response));
            }
        }

        @Override
        public void onException(String key, Exception e) {
            eventBus.unsubscribe(this, key);
            // On failure the command is removed from the in-flight list and is neither applied nor
            // queued again; a null command matches neither branch below, so no callback runs.
            Command<Device> command = networkCommandList.getAndRemove(NetworkManager.EventKeyBuilder.extractId(key));
            devLog.e(e, "Command refused", command);
            if (command instanceof GetAlias && getAliasCallback != null) {
                getAliasCallback.onError(e.getMessage());
            } else if (command instanceof GetCustomAttributes && getCustomAttributesCallback != null) {
                getCustomAttributesCallback.onError(e.getMessage());
            }
        }
    };

    /**
     * Reads payload.get of the response body into a map, keeping JSON nulls as null; on a parse
     * error it logs and returns the entries read so far, which is an empty map if the body cannot
     * be read.
     */
    private Map<String, String> readGet(NetworkResponse response) {
        Map<String, String> values = new HashMap<>();
        try {
            JSONObject get = new JSONObject(response.getBody()).getJSONObject("payload").getJSONObject("get");
            for (Iterator<String> keys = get.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, get.isNull(key) ? null : get.getString(key));
            }
        } catch (Exception e) {
            devLog.e(e);
        }
        return values;
    }

    private final EventListener<Boolean> onRegistered = new EventListener<Boolean>() {
        @Override
        public void onEvent(String key, Boolean registered) {
            // Only a true value flushes; false or null does nothing.
            if (Boolean.TRUE.equals(registered)) flush();
        }

        @Override
        public void onException(String key, Exception e) {
        }
    };

    private final EventListener<Boolean> onNetwork = new EventListener<Boolean>() {
        @Override
        public void onEvent(String key, Boolean connected) {
            if (Boolean.TRUE.equals(connected)) flush();
        }

        @Override
        public void onException(String key, Exception e) {
        }
    };
}
