/*
 * Defines an Error for an operation that is not implemented. Both short constructors reach the
 * private one with a fixed default message.
 */
package o;

public final class OperationNotImplementedError extends Error {
    public OperationNotImplementedError() {
        this((byte) 0);
    }

    /**
     * The byte argument is ignored; it only selects this overload.
     */
    public OperationNotImplementedError(byte b) {
        this("An operation is not implemented.");
    }

    public OperationNotImplementedError(String message, Throwable cause) {
        super(message, cause);
    }

    private OperationNotImplementedError(String message) {
        super(message);
        NullChecks.checkNotNull(message, "message");
    }
}
