/*
 * Unchecked exception that carries a message and the original cause.
 */
package o;

public final class WrappedException extends RuntimeException {
	public WrappedException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
