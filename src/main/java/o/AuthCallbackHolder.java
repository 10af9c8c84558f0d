package o;

import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.security.identity.IdentityCredential;

import java.security.Signature;

import javax.crypto.Mac;

/**
 * Holds one AuthListener shared by both result paths: adapter serves the FingerprintCompat
 * callbacks and authCallback serves the platform BiometricPrompt callbacks.
 */
final class AuthCallbackHolder {
    FingerprintCompat.AuthCallback adapter;
    /* package */ final AuthListener authListener;
    /* package */ BiometricPrompt.AuthenticationCallback authCallback;

    AuthCallbackHolder(AuthListener listener) {
        authListener = listener;
    }

    static class AuthTypeHelper {

        /**
         * Gets the authentication type used to perform the operation.
         *
         * @param result A result object returned by a biometric authentication operation.
         * @return        Either {@link BiometricPrompt#AUTHENTICATION_RESULT_TYPE_BIOMETRIC} or {@link
         *                BiometricPrompt#AUTHENTICATION_RESULT_TYPE_DEVICE_CREDENTIAL}.
         */
        static int getAuthType(BiometricPrompt.AuthenticationResult result) {
            // getAuthenticationType exists only from API 30 (R), so callers must check SDK_INT
            // first, as the success handler does.
            return result.getAuthenticationType();
        }
    }

    static class CallbackFactory {

        /**
         * Creates a platform callback for receiving authentication results.
         *
         * @param listener A set of callback methods provided by the developer.
         * @return A platform callback that will trigger the given set of callback methods.
         */
        static BiometricPrompt.AuthenticationCallback create(final AuthListener listener) {
            // Converts platform results into androidx types before calling the listener. Help
            // events are not forwarded on this path.
            return new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    listener.onError(errorCode, errString);
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                }

                @Override
                public void onAuthenticationSucceeded(
                        BiometricPrompt.AuthenticationResult result) {
                    // Get the crypto object from the authentication result.
                    androidx.biometric.BiometricPrompt.CryptoObject crypto = null;
                    // Checks run in a fixed order: Cipher, Signature, Mac, then
                    // IdentityCredential. The first non-null one wins. If none is present, crypto
                    // stays null and success is still reported.
                    if (result != null) {
                        BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
                        if (cryptoObject != null) {
                            javax.crypto.Cipher cipher = CryptoUnwrapper.Api28.getCipher(cryptoObject);
                            if (cipher != null) {
                                crypto = new androidx.biometric.BiometricPrompt.CryptoObject(cipher);
                            } else {
                                Signature signature = CryptoUnwrapper.Api28.getSignature(cryptoObject);
                                if (signature != null) {
                                    crypto = new androidx.biometric.BiometricPrompt.CryptoObject(signature);
                                } else {
                                    Mac mac = CryptoUnwrapper.Api28.getMac(cryptoObject);
                                    if (mac != null) {
                                        crypto = new androidx.biometric.BiometricPrompt.CryptoObject(mac);
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        IdentityCredential credential =
                                                CryptoUnwrapper.Api30.getIdentityCredential(cryptoObject);
                                        if (credential != null) {
                                            crypto = new androidx.biometric.BiometricPrompt.CryptoObject(credential);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Unknown type (-1) on Android 10 or without a result, biometric on older versions.
                    int authenticationType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                            ? (result != null ? AuthTypeHelper.getAuthType(result) : -1)
                            : (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
                            ? -1
                            : BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC);

                    // This is called for every success, including a null result. In that case
                    // crypto is null and the type is -1 on R and later.
                    listener.onSuccess(new androidx.biometric.BiometricPrompt.AuthenticationResult(crypto, authenticationType));
                }

                @Override
                public void onAuthenticationFailed() {
                    listener.onFailed();
                }
            };
        }
    }

    /**
     * A set of callback methods that will receive authentication results from {@link
     * androidx.biometric.BiometricPrompt}.
     */
    static class AuthListener {

        /**
         * Called when an authentication error is encountered.
         *
         * @param errorCode   An integer identifying the error type.
         * @param errorString A human-readable string describing the error.
         */
        void onError(int errorCode, CharSequence errorString) {}

        /**
         * Called when an authentication event that does not indicate an error is encountered.
         *
         * @param helpString A human-readable string describing the event.
         */
        void onHelp(CharSequence helpString) {}

        /**
         * Called when an authentication attempt succeeds. The authenticated cryptographic object (if
         * used) is provided to the caller.
         *
         * @param result The result of the authentication attempt.
         */
        void onSuccess(androidx.biometric.BiometricPrompt.AuthenticationResult result) {}

        /** Called when a valid fingerprint is presented but not recognized. */
        void onFailed() {}
    }
}
