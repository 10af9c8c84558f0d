/*
 * Joins byte parts with a delimiter and tests whether a byte pattern stands at an offset.
 */
package o;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Byte helpers of CryptoHelper's payload format (parts joined by a delimiter).
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static byte[] join(byte[] delimiter, List<byte[]> parts) {
        // Example: parts A, B, C with delimiter d give AdBdC; a single part is copied alone and an
        // empty list gives an empty array.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                out.write(delimiter, 0, delimiter.length);
            }
            out.write(parts.get(i), 0, parts.get(i).length);
        }
        return out.toByteArray();
    }

    // Whether pattern stands in input at offset.
    public static boolean matchesAt(byte[] input, int offset, byte[] pattern) {
        // Out-of-range offsets return false instead of throwing; an empty pattern matches at any
        // offset up to input.length.
        if (offset < 0 || offset + pattern.length > input.length) {
            return false;
        }
        for (int i = 0; i < pattern.length; i++) {
            if (input[offset + i] != pattern[i]) {
                return false;
            }
        }
        return true;
    }
}
