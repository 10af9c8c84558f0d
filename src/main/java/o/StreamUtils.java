package o;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a whole response stream, as the tasks do with the body or the error stream of their
 * connection. A null stream (no body) reads as empty.
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    public static String readString(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    public static String read(InputStream in) throws IOException {
        return readString(in);
    }

    public static String readFully(InputStream in) throws IOException {
        return readString(in);
    }
}
