package common;

/**
 * The app's run-time configuration, set by TRMobileApplication.onCreate.
 */
public final class AppConfig {
    public static boolean enabled;
    public static String appName;

    private AppConfig() {
    }
}
