/*
 * Stand-in for the Tealium library's visitor attribute (com.tealium.collect.attribute.BaseAttribute):
 * an id and a value; two attributes are equal when both are.
 */
package com.tealium.collect.attribute;

public abstract class BaseAttribute {

    private final String id;
    private final Object value;

    BaseAttribute(String id, Object value) {
        if (id == null) {
            throw new IllegalArgumentException("an attribute needs an id");
        }
        this.id = id;
        this.value = value;
    }

    public final String getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && id.equals(((BaseAttribute) other).id)
                && (value == null ? ((BaseAttribute) other).value == null : value.equals(((BaseAttribute) other).value));
    }

    @Override
    public int hashCode() {
        return 31 * id.hashCode() + (value == null ? 0 : value.hashCode());
    }
}
