package o;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.util.Log;

public final class BiometricSupport {
    public final Provider provider;
    /**
     * Only obtained on API level 29 or newer; null otherwise.
     */
    public final BiometricManager biometricManager;
    private final FingerprintHelper fingerprintManager;

    public static class Api30 {
        /**
         * Takes an authenticators bitmask, a BiometricManager overload that needs API 30.
         */
        public static int canAuthenticate(BiometricManager biometricManager, int authenticators) {
            return biometricManager.canAuthenticate(authenticators);
        }
    }

    public static class Api29 {
        static BiometricManager getBiometricManager(Context context) {
            return context.getSystemService(BiometricManager.class);
        }

        public static int canAuthenticate(BiometricManager biometricManager) {
            return biometricManager.canAuthenticate();
        }
    }

    public BiometricSupport(Provider provider) {
        this.provider = provider;

        // Guarded because BiometricManager exists only from API 29.
        biometricManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? provider.getBiometricManager() : null;
        // On API 29 both managers are fetched. From API 30 on fingerprintManager stays null.
        fingerprintManager = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
                ? provider.getFingerprintManager() : null;
    }

    /**
     * From API 30 on, the BiometricManager result is returned when that manager is present. Below
     * that, when the provider reports biometric support, every non-success result becomes -1.
     * Otherwise the fingerprint status code is returned as is.
     */
    public final int canAuthenticate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && biometricManager != null) {
            return Api29.canAuthenticate(biometricManager);
        }
        if (!provider.hasBiometricSupport()) {
            return canAuthenticateInternal();
        } else {
            return canAuthenticateInternal() == BiometricManager.BIOMETRIC_SUCCESS
                    ? BiometricManager.BIOMETRIC_SUCCESS : -1;
        }
    }

    /**
     * Checks in order: manager present, hardware detected, fingerprints enrolled. The first
     * failure decides the code. From API 30 on this always returns HW_UNAVAILABLE, because
     * fingerprintManager is null there.
     */
    public final int canAuthenticateInternal() {
        if (fingerprintManager == null) {
            Log.e("BiometricManager", "Failure in canAuthenticate(). FingerprintManager was null.");
            return BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE;
        }

        if (!fingerprintManager.isHardwareDetected()) {
            return BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE;
        } else if (!fingerprintManager.hasEnrolledFingerprints()) {
            return BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
        } else {
            return BiometricManager.BIOMETRIC_SUCCESS;
        }
    }

    /**
     * An interface that provides components for determining whether biometric authentication is
     * supported on the device.
     */
    public interface Provider {
        BiometricManager getBiometricManager();
        FingerprintHelper getFingerprintManager();

        boolean hasBiometricSupport();
        boolean hasFingerprintHardware();
        boolean hasFingerprintManager();
    }

    /**
     * An implementation of the Provider interface that uses Context to lazily
     * instantiate the required components.
     */
    public static final class ContextProvider implements Provider {
        private final Context context;

        /**
         * Creates a ContextProvider that wraps the application context of the provided Context.
         */
        public ContextProvider(Context context) {
            // Keeps the application context, so the provider does not hold on to an Activity.
            this.context = context.getApplicationContext();
        }

        @Override
        public final BiometricManager getBiometricManager() {
            return Api29.getBiometricManager(context);
        }

        @Override
        public final FingerprintHelper getFingerprintManager() {
            return FingerprintHelper.from(context);
        }

        @Override
        public final boolean hasBiometricSupport() {
            return BiometricFeatures.isBiometricSupported(context);
        }

        @Override
        public final boolean hasFingerprintHardware() {
            return FingerprintFeature.isAvailable(context);
        }

        @Override
        public final boolean hasFingerprintManager() {
            return BiometricFeatures.fingerprintManagerOf(context) != null;
        }
    }
}
