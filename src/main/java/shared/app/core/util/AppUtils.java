package shared.app.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The device and app identity the watch companion's requests carry.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** The id this device is registered under, as the host's (mobile.core) AppUtils gives it. */
    public static String getDeviceId(Context context) {
        return mobile.core.app.common.AppUtils.getImei(context);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
