package common;

/**
 * The languages the app's texts come in; another system language falls back to the default.
 */
public final class Languages {
    public static String[] supported = {"it"};

    private Languages() {
    }
}
