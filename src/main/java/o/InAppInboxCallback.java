/*
 * Logging helper that writes to Android Log only when hasNavBar.INotificationSideChannel enables
 * the given behavior, prefixes every tag with "FacebookSDK." and replaces each registered access
 * token in the message with a placeholder. registerAccessToken fills the static replacements map
 * and println reads it through replaceStrings; both lock on the class because they share that map.
 */
package o;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class InAppInboxCallback {
    public StringBuilder contents;
    public final String tag;
    public final setUpImageView behavior;
    public int priority = 3;
    private static final HashMap<String, String> replacements = new HashMap();

    public static void registerAccessToken(String str) {
        synchronized (InAppInboxCallback.class) {
            // Tokens are masked only when the INCLUDE_ACCESS_TOKENS behavior is off; with it on,
            // tokens appear in the log unchanged.
            if (!hasNavBar.INotificationSideChannel(setUpImageView.INCLUDE_ACCESS_TOKENS)) {
                replacements.put(str, "ACCESS_TOKEN_REMOVED");
            }
        }
    }

    public InAppInboxCallback(setUpImageView behavior, String str) {
        putCallback.cancel.notify(str, "tag");
        this.behavior = behavior;
        this.tag = "FacebookSDK.".concat(String.valueOf(str));
        this.contents = new StringBuilder();
    }

    public static void log(setUpImageView behavior, String str, String str2) {
        // Priority 3 is Log.DEBUG and warnFormat uses 5, Log.WARN; the format variants skip
        // String.format entirely when the behavior is off.
        println(behavior, 3, str, str2);
    }

    public static void logFormat(setUpImageView behavior, String str, String format, Object... args) {
        if (hasNavBar.INotificationSideChannel(behavior)) {
            println(behavior, 3, str, String.format(format, args));
        }
    }

    public static void warnFormat(setUpImageView behavior, String str, String format, Object... args) {
        if (hasNavBar.INotificationSideChannel(behavior)) {
            println(behavior, 5, str, String.format(format, args));
        }
    }

    private static String replaceStrings(String str) {
        synchronized (InAppInboxCallback.class) {
            for (Map.Entry<String, String> entry : replacements.entrySet()) {
                str = str.replace(entry.getKey(), entry.getValue());
            }
        }
        return str;
    }

    public static void println(setUpImageView behavior, int i, String str, String str2) {
        if (hasNavBar.INotificationSideChannel(behavior)) {
            String message = replaceStrings(str2);
            String logTag = str;
            // Avoids a doubled prefix: tag Graph becomes FacebookSDK.Graph, while
            // FacebookSDK.Graph is kept as is.
            if (!logTag.startsWith("FacebookSDK.")) {
                logTag = "FacebookSDK.".concat(logTag);
            }
            Log.println(i, logTag, message);
            if (behavior == setUpImageView.DEVELOPER_ERRORS) {
                new Exception().printStackTrace();
            }
        }
    }
}
