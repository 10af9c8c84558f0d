/*
 * Routes named events to listeners registered for them, and delivers each posted payload on a
 * single background thread. A subscription files a listener under an event name together with the
 * payload class, and later subscriptions to the same name must give the same class. Listeners are
 * held only weakly and keyed by their hashCode, so a caller must keep its own strong reference.
 * Both post methods drop entries whose listener has been collected as they walk the list. Events
 * reach listeners through the executor in submission order, while exceptions are handed to
 * listeners directly on the posting thread.
 */
package com.melrerel.internal.eventbus;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.util.NamedThreadsFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class SimpleEventBus implements EventBus {
    private final Logger devLog = LoggerFactory.getDevLogger();
    /**
     * Maps an event name to its subscribers. The first subscription for a name creates the entry,
     * and nothing here removes it, even after all its listeners are gone.
     */
    private HashMap<String, EventSubscribers> eventListeners = new HashMap<>();
    /**
     * A single worker thread, so onEvent deliveries run one at a time in the order postEvent
     * submitted them.
     */
    private ExecutorService eventExecutors = Executors.newFixedThreadPool(1, new NamedThreadsFactory("EventBus"));

    @Inject
    public SimpleEventBus() {
    }

    @Override
    public <T> void subscribe(EventListener<T> listener, String eventType, Class<T> typeToken) {
        EventSubscribers<T> subscribers = getEventListeners(eventType);

        // The first subscriber for a name fixes the payload class, and every later one is checked
        // against it.
        if (null == subscribers) {
            subscribers = addListenersEntry(eventType, typeToken);
        } else validateEventTypeConsistency(subscribers, typeToken);

        addListener(subscribers, new Subscriber<>(listener));
    }

    private <T> void validateEventTypeConsistency(EventSubscribers<T> subscribers, Class<T> typeToken) {
        // Compares with equals, not assignability, so a token for a subclass of the registered
        // class also fails.
        if (!subscribers.typeToken.equals(typeToken)) {
            throw new ClassCastException("Event type " + typeToken + "doesn't match " + subscribers.typeToken);
        }
    }

    private <T> void addListener(EventSubscribers<T> subscribers, Subscriber<T> subscriber) {
        // The key is the listener's hashCode, because Subscriber delegates to it. Subscribing the
        // same listener twice replaces the earlier entry, and two distinct listeners with equal
        // hash codes also replace each other.
        subscribers.listeners.put(subscriber.hashCode(), subscriber);
    }

    private <T> EventSubscribers<T> addListenersEntry(String eventType, Class<T> typeToken) {
        EventSubscribers<T> subscribers = new EventSubscribers<>(typeToken);
        eventListeners.put(eventType, subscribers);
        return subscribers;
    }

    @Override
    public <T> void unsubscribe(EventListener<T> listener, String listeningEvent) {
        EventSubscribers<T> eventListeners = getEventListeners(listeningEvent);

        if (null == eventListeners) return;
        // Removes by the listener's own hashCode, which is the key addListener used. An unknown
        // event name or listener is ignored.
        eventListeners.listeners.remove(listener.hashCode());
    }

    @Override
    public <T> void postEvent(String event, T content) {
        devLog.d("Posting event", event, content);

        EventSubscribers<T> subscribers = getEventListeners(event);
        // An unknown name and a name whose listeners have all been dropped are both only logged.
        if (null == subscribers || subscribers.listeners.size() == 0) {
            devLog.i("no listeners for event: " + event);
        } else {
            // The map is a ConcurrentHashMap, whose iterator tolerates concurrent subscribe and
            // unsubscribe calls and supports remove.
            Iterator<Map.Entry<Integer, Subscriber<T>>> iterator = subscribers.listeners.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Subscriber<T>> entry = iterator.next();
                // Holding the referent in a local keeps it reachable for this check. onEvent reads
                // the reference again later on the worker thread.
                EventListener<T> listener = entry.getValue().reference.get();

                // drop subscribers whose listener has been garbage collected
                if (listener == null) {
                    iterator.remove();
                } else entry.getValue().onEvent(event, content);
            }
        }
    }

    @Override
    public void postException(String event, Exception e) {
        devLog.d("Posting exception", event, e);
        EventSubscribers subscribers = getEventListeners(event);
        if (null == subscribers || subscribers.listeners.size() == 0) {
            devLog.i("no listeners for event: " + event);
        } else {
            // Unlike postEvent, this calls onException synchronously on the caller's thread
            // instead of going through the executor.
            Iterator<Map.Entry<Integer, Subscriber>> iterator = subscribers.listeners.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Subscriber> entry = iterator.next();
                EventListener listener = (EventListener) entry.getValue().reference.get();

                if (listener == null) {
                    iterator.remove();
                } else listener.onException(event, e);
            }
        }
    }


    private <T> EventSubscribers<T> getEventListeners(String eventType) {
        return eventListeners.get(eventType);
    }

    /**
     * Record kept for each event name: the payload class fixed at first subscription, plus the
     * subscribers.
     */
    static class EventSubscribers<T> {
        final Map<Integer, Subscriber<T>> listeners = new ConcurrentHashMap<>();
        final Class<T> typeToken;

        EventSubscribers(Class<T> typeToken) {
            this.typeToken = typeToken;
        }
    }

    /**
     * Inner rather than static, so its task can reach the bus's executor and logger.
     */
    class Subscriber<T> {
        WeakReference<EventListener<T>> reference;

        private Subscriber(EventListener<T> listener) {
            reference = new WeakReference<>(listener);
        }


        void onEvent(String key, T event) {
            eventExecutors.submit(new Runnable() {
                @Override
                public void run() {
                    // The listener can be collected between posting and running. In that case the
                    // task logs and throws inside the executor instead of delivering.
                    EventListener listener = reference.get();
                    if (listener == null) {
                        devLog.w("lost reference, can't post event");
                        throw new IllegalArgumentException("Listener cannot be null");
                    } else listener.onEvent(key, event);
                }
            });
        }

        @Override
        public int hashCode() {
            // Returns the listener's hash while it is alive and 0 after it is collected. The map
            // key, taken at subscription, does not change when this does.
            EventListener<T> listener = reference.get();
            if (listener != null) return listener.hashCode();
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj == this) {
                return true;
            }
            if (obj instanceof Subscriber) {
                Subscriber<?> rhs = (Subscriber<?>) obj;
                EventListener<T> listener = reference.get();

                // Two subscribers are equal when their live listeners are equal. A subscriber
                // whose listener has been collected equals only itself.
                return (null != listener && listener.equals(rhs.reference.get()));
            }
            return false;
        }
    }
}
