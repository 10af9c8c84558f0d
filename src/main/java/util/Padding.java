package util;

/**
 * Zero padding of the card image's numeric fields.
 */
public final class Padding {
    private Padding() {
    }

    public static String leftPad(String value, int size) {
        StringBuilder padded = new StringBuilder();
        for (int i = value.length(); i < size; i++) {
            padded.append('0');
        }
        return padded.append(value).toString();
    }
}
