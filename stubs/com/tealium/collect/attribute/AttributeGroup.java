/*
 * Stand-in for the Tealium library's attribute group (com.tealium.collect.attribute.AttributeGroup):
 * attributes of one kind, by id.
 */
package com.tealium.collect.attribute;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AttributeGroup<T extends BaseAttribute> implements Iterable<T> {

    private final Map<String, T> attributes = new LinkedHashMap<>();

    public AttributeGroup() {
    }

    public AttributeGroup(Collection<T> attributes) {
        if (attributes != null) {
            for (T attribute : attributes) {
                this.attributes.put(attribute.getId(), attribute);
            }
        }
    }

    public T get(String id) {
        return attributes.get(id);
    }

    public boolean containsId(T attribute) {
        return attribute != null && attributes.containsKey(attribute.getId());
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableCollection(attributes.values()).iterator();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AttributeGroup && attributes.equals(((AttributeGroup<?>) other).attributes);
    }

    @Override
    public int hashCode() {
        return attributes.hashCode();
    }
}
