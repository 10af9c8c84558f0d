package util;

/**
 * Packed BCD of the card image: two decimal digits a byte (a 6-byte field holds 12 digits).
 */
public final class Codec {
    private Codec() {
    }

    public static String decode(byte[] bytes) {
        StringBuilder digits = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            digits.append((b >> 4) & 0x0F).append(b & 0x0F);
        }
        return digits.toString();
    }

    // An odd number of digits gets a leading 0.
    public static byte[] encode(String digits) {
        if (digits.length() % 2 != 0) {
            digits = "0" + digits;
        }
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((Character.digit(digits.charAt(2 * i), 10) << 4) | Character.digit(digits.charAt(2 * i + 1), 10));
        }
        return bytes;
    }

    public static String padLeft(String value, int size) {
        return Padding.leftPad(value, size);
    }
}
