/*
 * Static helpers for the runtime's processor count, read once at class load, and for system
 * properties, which come back null when a SecurityException blocks the read.
 */
package o;

public final class SystemInfo {
    private static final int processorCount = Runtime.getRuntime().availableProcessors();

    public static final int availableProcessors() {
        return processorCount;
    }

    public static final String getProperty(String str) {
        try {
            return System.getProperty(str);
        } catch (SecurityException unused) {
            return (String) null;
        }
    }
}
