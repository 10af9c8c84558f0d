package mobile.core.crypto;

import o.SignedPayload;

/**
 * Told on the main thread how a EncryptTask ended.
 */
public interface EncryptListener {
    void onTag(SignedPayload tag);

    void onError(String message);
}
