package common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day of an epoch-millisecond timestamp as the app shows dates (dd/MM/yyyy, default time zone);
 * "" for none.
 */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String format(Long timestamp) {
        if (timestamp == null) {
            return "";
        }
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(timestamp));
    }
}
