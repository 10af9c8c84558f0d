/*
 * Writes one custom attribute as a string into the device state and sends it as operation
 * "set_custom" with the single pair {key: value}. The typed subclasses only choose how the value
 * becomes that string; this class does the rest.
 */
package com.melrerel.internal.api.command;

import com.melrerel.internal.model.Device;

import java.util.Collections;
import java.util.Date;

/**
 * Sets one custom attribute of the device; the value is kept and sent as a string (a date as
 * its epoch milliseconds).
 */
public abstract class SetCustom extends ApiCommand {
    private final String key;
    private final String value;

    SetCustom(String key, Object value) {
        this.key = key;
        // String.valueOf gives the stored text: 3.5 becomes "3.5" and true becomes "true". A null
        // value stays null rather than becoming "null".
        this.value = value == null ? null : String.valueOf(value);
    }

    @Override
    public Device apply(Device input) {
        Device result = state(input);
        result.getCustomAttributes().put(key, value);
        return result;
    }

    @Override
    public String getApiName() {
        return "set_custom";
    }

    @Override
    public Object getApiData() {
        return Collections.singletonMap(key, value);
    }

    public static class StringAttribute extends SetCustom {
        public StringAttribute(String key, String value) {
            super(key, value);
        }
    }

    public static class NumericAttribute extends SetCustom {
        public NumericAttribute(String key, Number value) {
            super(key, value);
        }
    }

    public static class DateAttribute extends SetCustom {
        public DateAttribute(String key, Date value) {
            // A date is turned into its epoch milliseconds first, so a date one second after the
            // epoch is stored as "1000".
            super(key, value == null ? null : value.getTime());
        }
    }

    public static class BooleanAttribute extends SetCustom {
        public BooleanAttribute(String key, Boolean value) {
            super(key, value);
        }
    }
}
