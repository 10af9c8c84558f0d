/*
 * Screens event parameters with an on-device integrity model and moves flagged pairs out of the
 * map into one JSON string under "_onDeviceParams". enable must run first; until then
 * addDeviceParams leaves maps untouched. Each key and each value is classified separately through
 * detectIntegrity. Every step is wrapped so that failures are reported to CrashGuard instead of
 * thrown.
 */
package internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class DeviceIntegrityParams {
    private static boolean enabled = false;
    private static boolean sendValues = false;

    public static void enable() {
        if (!CrashGuard.isDisabled(DeviceIntegrityParams.class)) {
            try {
                enabled = true;
                // Whether flagged values are kept depends on a feature flag for the current app
                // id, which defaults to false, so values are blanked unless the flag is on.
                sendValues = FeatureFlags.getFlag("FBSDKFeatureIntegritySample", SdkConfig.getAppId(), false);
            } catch (Throwable e) {
                CrashGuard.report(e, DeviceIntegrityParams.class);
            }
        }
    }

    // Moves parameters flagged by the integrity model into "_onDeviceParams", blanking values unless sampling is on.
    public static void addDeviceParams(Map<String, String> map) {
        if (!CrashGuard.isDisabled(DeviceIntegrityParams.class)) {
            try {
                if (enabled && map.size() != 0) {
                    try {
                        // Looping over a copy of the keys lets the loop remove entries from the
                        // map without a ConcurrentModificationException.
                        List<String> keys = new ArrayList(map.keySet());
                        JSONObject params = new JSONObject();
                        for (String key : keys) {
                            String value = map.get(key);
                            if (isDetected(key) || isDetected(value)) {
                                map.remove(key);
                                if (!sendValues) {
                                    value = "";
                                }
                                params.put(key, value);
                            }
                        }
                        if (params.length() != 0) {
                            map.put("_onDeviceParams", params.toString());
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (Throwable e) {
                CrashGuard.report(e, DeviceIntegrityParams.class);
            }
        }
    }

    private static boolean isDetected(String str) {
        boolean detected = false;
        if (CrashGuard.isDisabled(DeviceIntegrityParams.class)) {
            return false;
        }
        try {
            if (!"none".equals(detectIntegrity(str))) {
                detected = true;
            }
            return detected;
        } catch (Throwable e) {
            CrashGuard.report(e, DeviceIntegrityParams.class);
            return false;
        }
    }

    private static String detectIntegrity(String str) {
        if (CrashGuard.isDisabled(DeviceIntegrityParams.class)) {
            return null;
        }
        try {
            // The model gets a zero-filled vector of 30 floats next to the text, so only the
            // string decides the label. A null result counts as "none".
            float[] features = new float[30];
            Arrays.fill(features, 0.0f);
            String[] results = ModelRunner.predict(ModelRunner.Type.MTML_INTEGRITY_DETECT, new float[][]{features}, new String[]{str});
            if (results == null) {
                return "none";
            }
            return results[0];
        } catch (Throwable e) {
            CrashGuard.report(e, DeviceIntegrityParams.class);
            return null;
        }
    }
}
