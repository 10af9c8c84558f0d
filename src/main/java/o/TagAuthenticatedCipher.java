/*
 * Authenticated encryption built as encrypt-then-MAC. Encryption runs the wrapped cipher first,
 * then appends a tag that the authenticator computes over the associated data, the ciphertext and
 * the associated data's bit length. Decryption splits the tag off the end and verifies it before
 * the wrapped cipher sees the ciphertext.
 */
package o;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class TagAuthenticatedCipher implements AuthenticatedCipher {
    private final UnauthenticatedCipher cipher;
    private final MessageAuthenticator mac;
    private final int tagSize;

    public TagAuthenticatedCipher(UnauthenticatedCipher unauthenticatedCipher, MessageAuthenticator messageAuthenticator, int i) {
        this.cipher = unauthenticatedCipher;
        this.mac = messageAuthenticator;
        this.tagSize = i;
    }

    // the tag covers the associated data, the ciphertext and the associated data's length in bits
    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        byte[] ciphertext = this.cipher.encrypt(plaintext);
        // A null associated-data argument is treated as empty, so null and a zero-length array
        // yield the same tag.
        byte[] aad = associatedData == null ? new byte[0] : associatedData;
        // ByteBuffer writes big-endian by default. For example, 16 bytes of associated data give
        // 128 bits, stored as seven zero bytes followed by 0x80.
        byte[] array = ByteBuffer.allocate(8).putLong((long) aad.length * 8).array();
        return ByteArrays.concat(ciphertext, this.mac.computeMac(ByteArrays.concat(aad, ciphertext, Arrays.copyOf(array, 8))));
    }

    @Override
    public final byte[] decrypt(byte[] data, byte[] associatedData) throws GeneralSecurityException {
        byte[] aad;
        // The last tagSize bytes are taken as the tag. Input shorter than the tag is rejected,
        // while input exactly tagSize long leaves an empty ciphertext.
        if (data.length >= this.tagSize) {
            byte[] ciphertext = Arrays.copyOfRange(data, 0, data.length - this.tagSize);
            byte[] tag = Arrays.copyOfRange(data, data.length - this.tagSize, data.length);
            if (associatedData == null) {
                aad = new byte[0];
            } else {
                aad = associatedData;
            }
            byte[] aadLengthBits = ByteBuffer.allocate(8).putLong((long) aad.length * 8).array();
            // The tag is rebuilt over the same three parts in the same order as in encrypt.
            // Decryption is reached only if verifyMac returns normally.
            this.mac.verifyMac(tag, ByteArrays.concat(aad, ciphertext, Arrays.copyOf(aadLengthBits, 8)));
            return this.cipher.decrypt(ciphertext);
        }
        throw new GeneralSecurityException("ciphertext too short");
    }
}
