package com.melrerel.internal.inapp.model;

/**
 * A name and value the server attaches to an in-app or inbox message.
 */
public class InAppMessageExtras {
    public String name;
    public String value;

    public String getName() { return name; }

    public String getValue() { return value; }
}
