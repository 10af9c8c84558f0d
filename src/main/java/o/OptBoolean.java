/*
 * Static logging facade that forwards tag, message and format arguments to a single logger taken
 * from Loggers.defaultLogger() when the class loads. The exceptions are trace, which discards
 * everything, and isEnabled, which always returns false.
 */
package o;

public final class OptBoolean {
    private static Logger logger = Loggers.defaultLogger();

    public static void debug(String tag, String message, Object... args) {
        logger.debug(tag, message, args);
    }

    public static void info(String tag, String message, Object... args) {
        logger.info(tag, message, args);
    }

    public static void warn(Throwable throwable, String tag, String message, Object... args) {
        logger.warn(throwable, tag, message, args);
    }

    public static boolean isEnabled() {
        return false;
    }

    /**
     * Calls such as the redirect traces in the fetcher build their arguments but produce no
     * output.
     */
    public static void trace(String tag, String message, Object... args) {
    }

    public static void verbose(String tag, String message, Object... args) {
        logger.verbose(tag, message, args);
    }

    public static void error(Throwable throwable, String tag, String message, Object... args) {
        logger.error(throwable, tag, message, args);
    }
}
