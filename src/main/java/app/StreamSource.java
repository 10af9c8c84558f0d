/*
 * Named, typed source that reports availability, opens an input stream, and can be closed.
 */
package app;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface StreamSource extends Closeable {
    String getName();

    String getType();

    boolean isAvailable();

    InputStream openStream() throws IOException;
}
