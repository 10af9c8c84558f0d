/*
 * Static checks for device-specific behaviour: whether a callback entry differs from the default,
 * and whether the device matches either of two brand and model pairs.
 */
package o;

import android.os.Build;

public final class DeviceQuirks implements Quirk {
    public static boolean isNotDefaultCallback(CallbackType.Entry<?> entry) {
        // This is an identity comparison, so an equal but distinct entry still counts as
        // non-default.
        return entry != CallbackTypes.DEFAULT;
    }

    public static boolean needsLegacyWorkaround() {
        // Brand and model must both match, ignoring case; a matching brand with any other model
        // returns false.
        return ("HUAWEI".equalsIgnoreCase(Build.BRAND) && "SNE-LX1".equalsIgnoreCase(Build.MODEL)) || ("HONOR".equalsIgnoreCase(Build.BRAND) && "STK-LX1".equalsIgnoreCase(Build.MODEL));
    }
}
