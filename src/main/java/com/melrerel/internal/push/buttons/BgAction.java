package com.melrerel.internal.push.buttons;

/**
 * A background action of a push button: a tag (type "tag") or an attribute name and value.
 */
public class BgAction {
    public String name;
    public String value;
    public String type;
    public String todo;

    public String getName() { return name; }

    public String getValue() { return value; }

    public String getType() { return type; }
}
