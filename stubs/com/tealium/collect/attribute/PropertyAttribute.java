/*
 * Stand-in for the Tealium library's PropertyAttribute (com.tealium.collect.attribute.PropertyAttribute): a visitor attribute
 * with a String value.
 */
package com.tealium.collect.attribute;

public final class PropertyAttribute extends BaseAttribute {

    public PropertyAttribute(String id, String value) {
        super(id, value);
    }
}
