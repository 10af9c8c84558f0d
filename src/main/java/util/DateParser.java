package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses the server's yyyy-MM-dd dates; null when the text is not one.
 */
public final class DateParser {
    private DateParser() {
    }

    public static Date parseDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
