/*
 * Extends UpcEanDecoder with two ten-entry int tables and a static helper that expands a
 * compressed code string into its longer form.
 */
package o;

public final class UpcEDecoder extends UpcEanDecoder {
    static final int[][] TABLES = {new int[]{56, 52, 50, 49, 44, 38, 35, 42, 41, 37}, new int[]{7, 11, 13, 14, 19, 25, 28, 21, 22, 26}};

    // Expands a compressed UPC-E code into its full UPC-A form by reinserting the zeros.
    public static String formatMask(String str) {
        char[] digits = new char[6];
        // The input needs at least 7 characters, or getChars throws. Index 0 is copied first
        // unchanged, and indices 1 to 6 are the six body digits.
        str.getChars(1, 7, digits, 0);
        StringBuilder sb = new StringBuilder(12);
        sb.append(str.charAt(0));
        char lastDigit = digits[5];
        // The last body digit decides where the zeros go, and every branch appends 10 characters.
        // For example, body 123453 gives 123 + 00000 + 45, while body 123451 gives 12 + 1 + 0000 +
        // 345.
        switch (lastDigit) {
            case '0':
            case '1':
            case '2':
                sb.append(digits, 0, 2);
                sb.append(lastDigit);
                sb.append("0000");
                sb.append(digits, 2, 3);
                break;
            case '3':
                sb.append(digits, 0, 3);
                sb.append("00000");
                sb.append(digits, 3, 2);
                break;
            case '4':
                sb.append(digits, 0, 4);
                sb.append("00000");
                sb.append(digits[4]);
                break;
            default:
                sb.append(digits, 0, 5);
                sb.append("0000");
                sb.append(lastDigit);
                break;
        }
        // Character 7, if present, is carried over unchanged, giving 12 characters; otherwise the
        // result has 11.
        if (str.length() >= 8) {
            sb.append(str.charAt(7));
        }
        return sb.toString();
    }
}
