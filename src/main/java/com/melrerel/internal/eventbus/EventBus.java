package com.melrerel.internal.eventbus;

/**
 * Delivers events by key to the listeners subscribed to that key.
 */
public interface EventBus {
    <T> void subscribe(EventListener<T> listener, String eventType, Class<T> typeToken);

    <T> void unsubscribe(EventListener<T> listener, String listeningEvent);

    <T> void postEvent(String event, T content);

    void postException(String event, Exception e);
}
