package mobile.core.crypto;

import o.SignedPayload;

/**
 * Told on the main thread how a DecryptTask ended.
 */
public interface DecryptListener {
    void onData(byte[] data);

    void onError(String message);
}
