/*
 * Stand-in for the Tealium library's MetricAttribute (com.tealium.collect.attribute.MetricAttribute): a visitor attribute
 * with a double value.
 */
package com.tealium.collect.attribute;

public final class MetricAttribute extends BaseAttribute {

    public MetricAttribute(String id, double value) {
        super(id, value);
    }
}
