package o;

/** Text as the lists show it. */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** The text with its first letter in upper case: "trattoria del porto" gives "Trattoria del porto". */
    public static String capitalize(String text) {
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
