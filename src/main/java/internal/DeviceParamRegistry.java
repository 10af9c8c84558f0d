/*
 * Holds parameter rules parsed from a JSON configuration string. parse clears the shared registry
 * and refills it with one entry per named rule, each with its name, a list of keys and a value.
 * Readers get copies through snapshot, getValues and getKeys, so they cannot alter the registry.
 * Each method reports any Throwable to CrashGuard and returns null when the guard is disabled or a
 * failure occurs.
 */
package internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceParamRegistry {
    /**
     * A copy-on-write set lets readers iterate while parse clears and refills it. Entries compare
     * by identity, since the class defines no equals.
     */
    private static final Set<DeviceParamRegistry> registry = new CopyOnWriteArraySet();
    private String key;
    private List<String> values;
    private String value;

    private DeviceParamRegistry(String key, List<String> values, String value) {
        this.key = key;
        this.values = values;
        this.value = value;
    }

    static Set<DeviceParamRegistry> snapshot() {
        if (CrashGuard.isDisabled(DeviceParamRegistry.class)) {
            return null;
        }
        try {
            return new HashSet(registry);
        } catch (Throwable e) {
            CrashGuard.report(e, DeviceParamRegistry.class);
            return null;
        }
    }

    final String getKey() {
        if (CrashGuard.isDisabled(this)) {
            return null;
        }
        try {
            String str = this.key;
            return str;
        } catch (Throwable e) {
            CrashGuard.report(e, this);
            return null;
        }
    }

    final List<String> getValues() {
        if (CrashGuard.isDisabled(this)) {
            return null;
        }
        try {
            // Returns a fresh ArrayList, so callers cannot change the stored list.
            List<String> list = new ArrayList(this.values);
            return list;
        } catch (Throwable e) {
            CrashGuard.report(e, this);
            return null;
        }
    }

    final String getValue() {
        if (CrashGuard.isDisabled(this)) {
            return null;
        }
        try {
            String str = this.value;
            return str;
        } catch (Throwable e) {
            CrashGuard.report(e, this);
            return null;
        }
    }

    static void parse(String str) {
        if (!CrashGuard.isDisabled(DeviceParamRegistry.class)) {
            try {
                // Clearing comes first, so malformed JSON, which is silently ignored, leaves the
                // registry empty rather than holding stale rules.
                registry.clear();
                parseObject(new JSONObject(str));
            } catch (JSONException ignored) {
            } catch (Throwable e) {
                CrashGuard.report(e, DeviceParamRegistry.class);
            }
        }
    }

    // Each entry maps a name to {"k": comma-separated keys, "v": value}; entries without keys are skipped.
    private static void parseObject(JSONObject json) {
        if (!CrashGuard.isDisabled(DeviceParamRegistry.class)) {
            try {
                Iterator keys = json.keys();
                while (keys.hasNext()) {
                    String name = (String) keys.next();
                    JSONObject entry = json.optJSONObject(name);
                    if (entry != null) {
                        // optString gives an empty string for a missing field, so a rule without
                        // "k" is skipped and a rule without "v" gets an empty value.
                        String keyList = entry.optString("k");
                        String entryValue = entry.optString("v");
                        if (!keyList.isEmpty()) {
                            // Example: {"pii": {"k": "email,phone", "v": "x"}} adds an entry named
                            // pii with keys [email, phone] and value x. String.split drops
                            // trailing empty pieces, so "a,b," gives [a, b].
                            registry.add(new DeviceParamRegistry(name, Arrays.asList(keyList.split(",")), entryValue));
                        }
                    }
                }
            } catch (Throwable e) {
                CrashGuard.report(e, DeviceParamRegistry.class);
            }
        }
    }

    /**
     * Returns the rule names, not the comma-separated keys inside each rule.
     */
    public static Set<String> getKeys() {
        if (CrashGuard.isDisabled(DeviceParamRegistry.class)) {
            return null;
        }
        try {
            Set<String> keySet = new HashSet();
            for (DeviceParamRegistry key : registry) {
                keySet.add(key.getKey());
            }
            return keySet;
        } catch (Throwable e) {
            CrashGuard.report(e, DeviceParamRegistry.class);
            return null;
        }
    }
}
