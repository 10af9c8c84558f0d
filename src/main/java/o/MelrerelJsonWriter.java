/*
 * Writer whose add calls each take one value and return a writer for chaining.
 */
package o;

import java.io.IOException;

public interface MelrerelJsonWriter {
    MelrerelJsonWriter add(String value) throws IOException;

    MelrerelJsonWriter add(boolean value) throws IOException;
}
