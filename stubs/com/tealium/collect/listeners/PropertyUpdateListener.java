/*
 * Stand-in for the Tealium library's PropertyUpdateListener (com.tealium.collect.listeners.PropertyUpdateListener), as the library's own
 * event classes in o/ and app/ call it.
 */
package com.tealium.collect.listeners;

import com.tealium.collect.attribute.PropertyAttribute;
import com.tealium.internal.listeners.MainListener;

public interface PropertyUpdateListener extends MainListener {
    void onPropertyUpdate(PropertyAttribute oldProperty, PropertyAttribute newProperty);
}
