/*
 * Supplies content either as media or as text, and either read may throw IOException.
 */
package o;

import java.io.IOException;

public interface FileSource {
    MediaContent media() throws IOException;

    TextContent text() throws IOException;
}
