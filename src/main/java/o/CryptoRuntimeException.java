/*
 * Unchecked exception for crypto failures, built from a message, a cause, or nothing.
 */
package o;

public final class CryptoRuntimeException extends RuntimeException {
    public CryptoRuntimeException(String s) {
        super(s);
    }

    public CryptoRuntimeException(Throwable throwable) {
        super(throwable);
    }

    public CryptoRuntimeException() {
    }
}
