/*
 * Writer that adds int, long or object values keyed by an EncoderField, returning a writer for
 * chaining.
 */
package o;

import java.io.IOException;

public interface MelrerelValueWriter {
    MelrerelValueWriter add(EncoderField field, int value) throws IOException;

    MelrerelValueWriter add(EncoderField field, long value) throws IOException;

    MelrerelValueWriter add(EncoderField field, Object value) throws IOException;
}
