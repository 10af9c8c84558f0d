package com.melrerel.internal.eventbus;

/**
 * Receives the events and exceptions posted on an EventBus under the key it subscribed to.
 */
public interface EventListener<T> {
    void onEvent(String key, T data);

    void onException(String key, Exception e);
}
