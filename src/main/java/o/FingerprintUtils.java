package o;

import android.content.Context;

import androidx.biometric.BiometricManager;

/**
 * Whether this device can log in with a fingerprint: biometric hardware with one enrolled. A screen
 * already gone (no context) cannot.
 */
public final class FingerprintUtils {

    private FingerprintUtils() {
    }

    public static boolean isFingerprintEnabled(Context context) {
        return context != null && BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }
}
