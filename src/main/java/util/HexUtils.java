package util;

/**
 * Hex helpers of the NFC card commands (written from their callers).
 */
public final class HexUtils {
    private HexUtils() {
    }

    public static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = hexByte(hex.substring(2 * i, 2 * i + 2));
        }
        return bytes;
    }

    public static byte hexByte(String hex) {
        return (byte) Integer.parseInt(hex, 16);
    }
}
