package o;

/**
 * Text from the adapter as the screens show it: no surrounding or repeated blanks, and nothing
 * (an empty text) for a missing value.
 */
public final class StringHelper {
    private StringHelper() {
    }

    public static String normalize(String text) {
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }
}
