/*
 * Callback that reads a value from a Gson stream and returns an int.
 */
package o;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public interface JsonFieldReader {
    int read(JsonReader jsonReader) throws IOException;
}
