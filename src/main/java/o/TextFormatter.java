package o;

/**
 * Formats names and addresses for the lists: each word starts with a capital letter ("via del
 * molo 3" gives "Via Del Molo 3"); null stays null.
 */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static String format(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            sb.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return sb.toString();
    }
}
