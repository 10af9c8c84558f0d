package o;

/** The lock and position TripAdvisorLocationTask's hidden-string reader shares between calls. */
final class CipherState {
    static final Object lock = new Object();
    static int index;

    private CipherState() {
    }
}
