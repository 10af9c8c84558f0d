package app;

/**
 * Part of the host contract (MainView): errors reported by the server's status code.
 */
public interface MessageView {
    void handleErrorCode(int code);
}
