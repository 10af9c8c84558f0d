/*
 * A writer that sends text to the Android debug log one line at a time. Characters accumulate in a
 * buffer, and each newline, flush or close emits the buffered text under the given tag and then
 * empties the buffer. Newline characters themselves are never logged.
 */
package app;

import android.util.Log;

import java.io.Writer;

final class LogcatWriter extends Writer {
    private StringBuilder buffer = new StringBuilder(128);
    private final String tag;

    LogcatWriter(String tag) {
        this.tag = tag;
    }

    @Override
    public final void close() {
        flushBuffer();
    }

    @Override
    public final void flush() {
        flushBuffer();
    }

    @Override
    public final void write(char[] chars, int offset, int length) {
        for (int i = 0; i < length; i++) {
            char c = chars[offset + i];
            if (c == '\n') {
                flushBuffer();
            } else {
                this.buffer.append(c);
            }
        }
    }

    private void flushBuffer() {
        // An empty buffer is not logged, so consecutive newlines produce no blank log entries.
        if (this.buffer.length() > 0) {
            Log.d(this.tag, this.buffer.toString());
            StringBuilder stringBuilder = this.buffer;
            stringBuilder.delete(0, stringBuilder.length());
        }
    }
}
