package o;

import android.content.Context;

import androidx.biometric.BiometricManager;

/** Whether this device can log in with a fingerprint: biometric hardware with one enrolled. */
public final class FingerprintUtils {

    private FingerprintUtils() {
    }

    public static boolean isFingerprintEnabled(Context context) {
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }
}
