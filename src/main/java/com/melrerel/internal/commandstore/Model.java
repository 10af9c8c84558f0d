package com.melrerel.internal.commandstore;

/**
 * A state the command stores hold; copy() gives an independent copy.
 */
public interface Model {
    Model copy();
}
