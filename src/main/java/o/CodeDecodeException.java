/*
 * Checked exception signalling a decoding failure, carrying only a message.
 */
package o;

public final class CodeDecodeException extends Exception {

    public CodeDecodeException(String message) {
        super(message);
    }
}
