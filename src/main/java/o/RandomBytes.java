/*
 * Returns fresh random byte arrays from one SecureRandom per thread.
 */
package o;

import java.security.SecureRandom;

public final class RandomBytes {
    private static final ThreadLocal<SecureRandom> localRandom = new ThreadLocal<SecureRandom>() {
        @Override
        protected SecureRandom initialValue() {
            SecureRandom random = new SecureRandom();
            // One draw makes the generator seed itself at creation.
            random.nextLong();
            return random;
        }
    };

    public static byte[] randBytes(int len) {
        byte[] result = new byte[len];
        localRandom.get().nextBytes(result);
        return result;
    }
}
