/*
 * Unchecked exception whose message is the toString() of its FailureDetails.
 */
package app;

final class FailureException extends RuntimeException {
    private final FailureDetails details;

    public FailureException(FailureDetails details) {
        this.details = details;
    }

    @Override
    public final String getLocalizedMessage() {
        return this.details.toString();
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Sets an empty trace without calling super, so no stack is captured.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
