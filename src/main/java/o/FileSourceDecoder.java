/*
 * Wraps a File source in a file resource, ignoring the requested size and options; cancel answers
 * true for any input.
 */
package o;

import java.io.File;
import java.io.IOException;

public final class FileSourceDecoder implements Lifecycling$1 {
  @Override public DecodedResource notify(Object source, int width, int height,
                                                  DecodeOptions options)
          throws IOException {
    // Throws ClassCastException for any non-File source.
    File file = (File) source;
    return new WrappedFileResource(file);
  }

  @Override public boolean cancel(Object source, DecodeOptions options)
          throws IOException {
    return true;
  }
}
