/*
 * A string property delegate that reads and writes one key in a PreferenceManager. When the key
 * has no value, getValue returns the default and also stores it, so later reads find a stored
 * entry. Reads and writes lock on the instance, so the check-then-write in getValue cannot
 * interleave with setValue on the same object.
 */
package com.zenvebex.proximity.manager;

import kotlin.reflect.KProperty;

public final class StringProperty {
    private final PreferenceManager preferences;
    private final String key;
    private final String defaultValue;

    public StringProperty(String key, PreferenceManager preferences, String defaultValue) {
        this.key = key;
        this.preferences = preferences;
        this.defaultValue = defaultValue;
    }

    public String getValue(Object thisRef, KProperty<?> property) {
        synchronized(StringProperty.this) {
            String value = StringProperty.this.preferences.get(this.key);
            final StringProperty currentObj = this;
            // A null defaultValue is written back as null, so every later read takes this branch
            // again.
            if (value == null) {
                value = currentObj.defaultValue;
                currentObj.preferences.set(currentObj.key, value);
            }

            return value;
        }
    }

    public void setValue(Object thisRef, KProperty<?> property, String value) {
        synchronized(StringProperty.this) {
            StringProperty.this.preferences.set(StringProperty.this.key, value);
        }
    }
}
