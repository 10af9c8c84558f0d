/*
 * Reads one V from an InputReader, using an extra float argument; may throw IOException.
 */
package app;

import java.io.IOException;

public interface ValueParser<V> {
    V parse(InputReader reader, float f) throws IOException;
}
