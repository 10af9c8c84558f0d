/*
 * Stand-in for the Tealium library's FlagAttribute (com.tealium.collect.attribute.FlagAttribute): a visitor attribute
 * with a boolean value.
 */
package com.tealium.collect.attribute;

public final class FlagAttribute extends BaseAttribute {

    public FlagAttribute(String id, boolean value) {
        super(id, value);
    }
}
