package o;

/**
 * What CryptoHelper.encrypt gives: the combined ciphertext, salt and IV, and its signature.
 */
public final class SignedPayload {
    public final byte[] data;
    public final byte[] signature;

    public SignedPayload(byte[] data, byte[] signature) {
        this.data = data;
        this.signature = signature;
    }
}
