/*
 * Value object for a log response holding one wait interval in milliseconds, which alone drives
 * its string, equality and hash.
 */
package o;

final class MessageContext extends Tracking {
    private final long nextRequestWaitMillis;

    MessageContext(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public final long getNextRequestWaitMillis() {
        return this.nextRequestWaitMillis;
    }

    @Override
    public final String toString() {
        return "LogResponse{nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any Tracking with the same wait compares equal, not only this class.
        if (obj instanceof Tracking) {
            return this.nextRequestWaitMillis == ((Tracking) obj).getNextRequestWaitMillis();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long millis = this.nextRequestWaitMillis;
        // Folds the long's upper and lower 32 bits into one int, then XORs the result with
        // 1000003.
        return ((int) (millis ^ (millis >>> 32))) ^ 1000003;
    }
}
