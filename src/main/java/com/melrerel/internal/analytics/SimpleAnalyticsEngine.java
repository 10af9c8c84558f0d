/*
 * Sends queued analytics events one at a time. reportEvent appends to the queue and calls
 * sendNext, which sends the head and waits on the event bus for the response keyed by the request
 * id. The sending flag, guarded by the engine's lock, keeps at most one request in flight. The
 * response listener removes the head, clears the flag and sends the next event, and a connectivity
 * event restarts sending of whatever is waiting.
 */
package com.melrerel.internal.analytics;

import com.melrerel.analytics.Event;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import javax.net.ssl.SSLSocketFactory;

/**
 * Queues each event and sends the queue to the server one event at a time; an event leaves the
 * queue once the server has taken it. Without network the queue waits for the next report or
 * for connectivity.
 */
public class SimpleAnalyticsEngine implements Analytics {
    private final Logger devLog = LoggerFactory.getDevLogger();
    private final EventQueue queue;
    private final NetworkManager networkManager;
    private final EventBus eventBus;
    private final NetworkRequestFactoryProducer requestFactoryProducer;
    private final SSLSocketFactory sslSocketFactory;
    private boolean sending;

    public SimpleAnalyticsEngine(EventQueue queue, NetworkManager networkManager, EventBus eventBus,
                                 NetworkRequestFactoryProducer requestFactoryProducer, SSLSocketFactory sslSocketFactory) {
        this.queue = queue;
        this.networkManager = networkManager;
        this.eventBus = eventBus;
        this.requestFactoryProducer = requestFactoryProducer;
        this.sslSocketFactory = sslSocketFactory;
        // Listens for connectivity changes so that events kept while offline are sent once the
        // network returns.
        eventBus.subscribe(onNetwork, "NetworkConnectivityListener.event.key", Boolean.class);
    }

    @Override
    public void reportEvent(Event event) {
        queue.add(event);
        sendNext();
    }

    private synchronized void sendNext() {
        // A report made while a request is in flight only queues its event; the response listener
        // picks it up later.
        if (sending) return;
        Event event = queue.peek();
        if (event == null) return;
        try {
            long id = networkManager.sendRequest(requestFactoryProducer.getNetworkRequestFactory(event)
                    .createNetworkRequest(event), null, sslSocketFactory);
            // The flag is set only after sendRequest returns an id. If sendRequest throws
            // NoNetworkException, the flag stays false and the event stays at the head.
            sending = true;
            // The response arrives under a key built from the request id, so each send gets its
            // own subscription, which the listener drops again.
            eventBus.subscribe(onSent, NetworkManager.EventKeyBuilder.getKey(id), NetworkResponse.class);
        } catch (NoNetworkException e) {
            devLog.d("No network, event kept", event);
        }
    }

    private final EventListener<NetworkResponse> onSent = new EventListener<NetworkResponse>() {
        @Override
        public void onEvent(String key, NetworkResponse data) {
            // Unsubscribing first makes this listener fire once per request. The head is then
            // removed because peek left it in the queue.
            eventBus.unsubscribe(this, key);
            queue.remove();
            synchronized (SimpleAnalyticsEngine.this) {
                sending = false;
            }
            // Calling sendNext here chains the queue: three queued events go out as three requests
            // in a row.
            sendNext();
        }

        @Override
        public void onException(String key, Exception e) {
            eventBus.unsubscribe(this, key);
            devLog.e(e, "Event not sent");
            // the server refused it for good: drop it, so the queue does not stall on it
            queue.remove();
            synchronized (SimpleAnalyticsEngine.this) {
                sending = false;
            }
            sendNext();
        }
    };

    private final EventListener<Boolean> onNetwork = new EventListener<Boolean>() {
        @Override
        public void onEvent(String key, Boolean connected) {
            // A null or false value is ignored; only a reconnect triggers a send.
            if (Boolean.TRUE.equals(connected)) sendNext();
        }

        @Override
        public void onException(String key, Exception e) {
        }
    };
}
