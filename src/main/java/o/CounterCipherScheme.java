/*
 * Keyed cipher scheme that hands the key to its base class and builds a CounterCipher for each
 * newCipher call.
 */
package o;

import java.security.InvalidKeyException;

public final class CounterCipherScheme extends KeyedCipherBase {
    public CounterCipherScheme(byte[] key) throws InvalidKeyException {
        super(key);
    }

    @Override
    final KeyedCipher newCipher(byte[] key, int i) throws InvalidKeyException {
        return new CounterCipher(key, i);
    }
}
