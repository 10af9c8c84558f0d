package com.melrerel.internal.logger;

/**
 * Hands out the SDK's public logger and its developer logger (on only while devLogging is set).
 */
public class LoggerFactory {
    public static boolean devLogging = false;
    private static final Logger LOGGER = new Logger("Melrerel", true);

    public static Logger getLogger() {
        return LOGGER;
    }

    public static Logger getDevLogger() {
        return new Logger("Melrerel-dev", devLogging);
    }
}
