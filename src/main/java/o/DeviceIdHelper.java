package o;

import android.content.Context;
import android.provider.Settings;

/**
 * The id the payment and device requests give this device: the platform's id for the app
 * (Settings.Secure.ANDROID_ID), since the telephony id is not given to apps.
 */
public final class DeviceIdHelper {
    private DeviceIdHelper() {
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
