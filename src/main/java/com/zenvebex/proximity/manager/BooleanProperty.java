/*
 * Stores a boolean property under one PreferenceManager key, reading with a fixed default and
 * writing through on every set. The getValue and setValue overloads typed as Object forward to the
 * typed methods. thisRef and property must be non-null but are not otherwise used.
 */
package com.zenvebex.proximity.manager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

final public class BooleanProperty {
    final private String key;
    final private PreferenceManager preferences;
    final private boolean defaultValue;

    public BooleanProperty(String key, PreferenceManager preferences, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(preferences, "preferences");

        this.key = key;
        this.preferences = preferences;
        this.defaultValue = defaultValue;
    }

    public Boolean readValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");

        // Locking on this makes calls through this one instance run one at a time, but not calls
        // made by other holders of the same key.
        synchronized (this) {
            return preferences.getBoolean(key, defaultValue);
        }
    }

    public void setValue(Object thisRef, KProperty<?> property, boolean value) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");

        synchronized (this) {
            preferences.setBoolean(key, value);
        }
    }

    final public Object getValue(Object thisRef, KProperty<?> property) {
        return this.readValue(thisRef, property);
    }

    final public void setValue(Object thisRef, KProperty<?> property, Object obj) {
        // obj must be a Boolean; null fails on unboxing with NullPointerException, and any other
        // type throws ClassCastException.
        this.setValue(thisRef, property, ((Boolean) obj).booleanValue());
    }
}
