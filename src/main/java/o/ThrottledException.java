/*
 * A FetchException with a fixed message; the long constructor does not keep its time argument.
 */
package o;

public final class ThrottledException extends FetchException {
    public ThrottledException(long time) {
        this("Fetch was throttled.");
    }

    public ThrottledException(String message) {
        super(message);
    }
}
