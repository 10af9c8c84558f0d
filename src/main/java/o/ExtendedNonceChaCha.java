package o;

import java.security.InvalidKeyException;
import java.util.Arrays;

/**
 * ChaCha20 with a 192-bit nonce: a subkey is derived from the key and the first 128 bits
 * of the nonce, the remaining 64 bits of the nonce go into the state next to the counter.
 */
final class ExtendedNonceChaCha extends ChaChaCore {
    ExtendedNonceChaCha(byte[] key, int initialCounter) throws InvalidKeyException {
        super(key, initialCounter);
    }

    @Override
    final int nonceLength() {
        // 24 bytes, held as 6 int words in initialState.
        return 24;
    }

    @Override
    int[] initialState(int[] nonce, int counter) {
        // The message reports bits: a 4-word nonce shows as 128-bit.
        if (nonce.length != 6) {
            throw new IllegalArgumentException(String.format(
                    "XChaCha20 uses 192-bit nonces, but got a %d-bit nonce",
                    nonce.length << 5));
        }

        int[] state = new int[16];
        int[] subkeyState = new int[16];
        loadKey(subkeyState, keyWords);
        // The first 128 bits of the nonce fill words 12 to 15 for the subkey derivation.
        subkeyState[12] = nonce[0];
        subkeyState[13] = nonce[1];
        subkeyState[14] = nonce[2];
        subkeyState[15] = nonce[3];
        permute(subkeyState);
        // The subkey is words 0 to 3 and 12 to 15 after permuting; copying 12 to 15 into 4 to 7
        // lets copyOf(…, 8) take all eight.
        subkeyState[4] = subkeyState[12];
        subkeyState[5] = subkeyState[13];
        subkeyState[6] = subkeyState[14];
        subkeyState[7] = subkeyState[15];
        loadKey(state, Arrays.copyOf(subkeyState, 8));

        // Word 13 stays 0, so the block counter is 32 bits.
        state[12] = counter;
        state[13] = 0;
        // The last 64 bits of the nonce fill words 14 and 15.
        state[14] = nonce[4];
        state[15] = nonce[5];

        return state;
    }
}
