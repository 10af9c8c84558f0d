/*
 * Stores a nullable String property under one PreferenceManager key, with no default. Reads return
 * whatever get returns for the key, and writes pass the value to set without a null check. The
 * getValue and setValue overloads typed as Object forward to the typed methods.
 */
package com.zenvebex.proximity.manager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

final public class OptionalStringProperty {
    final private String key;
    final private PreferenceManager preferences;

    public OptionalStringProperty(String key, PreferenceManager preferences) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(preferences, "preferences");

        this.key = key;
        this.preferences = preferences;
    }

    public String readValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");

        // Locking on this makes reads and writes through this instance run one at a time.
        synchronized (this) {
            return preferences.get(key);
        }
    }

    public void setValue(Object thisRef, KProperty<?> property, String value) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");

        synchronized (this) {
            preferences.set(key, value);
        }
    }

    final public Object getValue(Object thisRef, KProperty<?> property) {
        return this.readValue(thisRef, property);
    }

    final public void setValue(Object thisRef, KProperty<?> property, Object obj) {
        // Casting null gives null, which is passed on; an object that is not a String throws
        // ClassCastException.
        this.setValue(thisRef, property, (String) obj);
    }
}
