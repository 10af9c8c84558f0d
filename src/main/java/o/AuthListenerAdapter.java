/*
 * Forwards fingerprint-authentication callbacks to the AuthListener held by the shared
 * AuthCallbackHolder, converting each result into the androidx BiometricPrompt form. Error, help
 * and failure events pass straight through, while a success first rewraps the crypto object, if
 * any, before onSuccess is called.
 */
package o;

import androidx.biometric.BiometricPrompt;

import java.security.Signature;

import javax.crypto.Mac;

final class AuthListenerAdapter extends FingerprintCompat.AuthCallback {
    /* package */ final AuthCallbackHolder holder;

    AuthListenerAdapter(AuthCallbackHolder callbackHolder) {
        holder = callbackHolder;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        holder.authListener.onError(errorCode, errString);
    }

    @Override
    public final void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        // The helpCode is dropped, so only the help string reaches the listener.
        holder.authListener.onHelp(helpString);
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintCompat.AuthResult result) {
        androidx.biometric.BiometricPrompt.CryptoObject crypto = null;

        // Cipher, then Signature, then Mac is checked, and the first non-null one is wrapped; a
        // null result, no crypto object, or all three null leaves crypto null, and onSuccess still
        // fires without a crypto object.
        if (result != null) {
            FingerprintCompat.Crypto cryptoObject = result.getCrypto();
            if (cryptoObject != null) {
                javax.crypto.Cipher cipher = cryptoObject.getCipher();
                if (cipher != null) {
                    crypto = new androidx.biometric.BiometricPrompt.CryptoObject(cipher);
                } else {
                    Signature signature = cryptoObject.getSignature();
                    if (signature != null) {
                        crypto = new androidx.biometric.BiometricPrompt.CryptoObject(signature);
                    } else {
                        Mac mac = cryptoObject.getMac();
                        if (mac != null) {
                            crypto = new androidx.biometric.BiometricPrompt.CryptoObject(mac);
                        }
                    }
                }
            }
        }
        // authentication type 2: biometric
        holder.authListener.onSuccess(new BiometricPrompt.AuthenticationResult(crypto, 2));
    }

    @Override
    public final void onAuthenticationFailed() {
        holder.authListener.onFailed();
    }
}
