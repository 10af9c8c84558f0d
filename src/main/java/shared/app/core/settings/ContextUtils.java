package shared.app.core.settings;

import android.content.Context;

import o.SessionPrefs;

/**
 * The stored settings the watch companion reads.
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    /** The session token the payment requests carry, as the payment screens send it. */
    public static String getAuthToken(Context context) {
        return SessionPrefs.getSessionId(context);
    }

    /** True while a mobile card image is stored, so its carnets can be spent. */
    public static boolean isBalanceEnabled(Context context) {
        return mobile.core.app.secure.ContextUtils.isCarnetEnabled(context);
    }
}
