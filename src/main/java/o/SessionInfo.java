package o;

/**
 * Unchecked exception with no extra state, built with or without a message.
 */
public final class SessionInfo extends RuntimeException {

    public SessionInfo() {
        super();
    }

    public SessionInfo(String message) {
        super(message);
    }
}
