package o;

/**
 * Shared state of TRMobileApplication.decodeString: its lock and loop registers.
 */
public final class ChatBotResponse {
    public static final Object lock = new Object();
    public static int index;
    public static char current;
    public static int shift;

    private ChatBotResponse() {
    }
}
