/*
 * Stand-in for the Tealium library's DateAttribute (com.tealium.collect.attribute.DateAttribute): a visitor attribute
 * with a long value.
 */
package com.tealium.collect.attribute;

public final class DateAttribute extends BaseAttribute {

    public DateAttribute(String id, long value) {
        super(id, value);
    }
}
