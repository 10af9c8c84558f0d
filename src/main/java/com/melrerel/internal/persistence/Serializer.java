package com.melrerel.internal.persistence;

/**
 * Turns objects into their stored form and back.
 */
public interface Serializer<S> {
    S serialize(Object object);

    <T> T deSerialize(S data, Class<T> typeToken);
}
