package com.melrerel.internal.persistence;

/**
 * Encodes stored data and decodes it back.
 */
public interface Obfuscator<T> {
    T obfuscate(T data);

    T deobfuscate(T data);
}
