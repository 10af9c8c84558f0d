/*
 * Reads the system animator duration scale, returning 1.0 when the key is unset or the platform is
 * below API 16.
 */
package app;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

public class AnimationSettings {
    public static float getAnimatorDurationScale(ContentResolver contentResolver) {
        if (Build.VERSION.SDK_INT >= 17) {
            return Settings.Global.getFloat(contentResolver, "animator_duration_scale", 1.0f);
        }
        // API 16 keeps this key in Settings.System; from API 17 it lives in Settings.Global.
        if (Build.VERSION.SDK_INT == 16) {
            return Settings.System.getFloat(contentResolver, "animator_duration_scale", 1.0f);
        }
        return 1.0f;
    }
}
