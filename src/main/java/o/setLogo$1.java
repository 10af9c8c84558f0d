/*
 * Adapts a setLogo.cancel stream to MediaDataSource so media code can read it at any position. The
 * field notify tracks the stream position the next read continues from, and -1 marks it unknown
 * after a failure. getSize returns -1, which MediaDataSource treats as an unknown size.
 */
package o;

import android.media.MediaDataSource;

import java.io.IOException;

final class setLogo$1 extends MediaDataSource {
    private long notify;
    final setLogo INotificationSideChannel$Default;
    final setLogo.cancel val$cancel;

    setLogo$1(setLogo owner, setLogo.cancel input) {
        this.INotificationSideChannel$Default = owner;
        this.val$cancel = input;
    }

    @Override
    public final void close() throws IOException {
    }

    @Override
    public final long getSize() throws IOException {
        return -1L;
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if (size == 0) {
            return 0;
        }
        if (position < 0) {
            return -1;
        }
        try {
            // Seek only when the requested position differs from the current one.
            if (this.notify != position) {
                long lastPosition = this.notify;
                // A known position rejects targets at or beyond position plus available(). With
                // notify -1 the check is skipped, so any position gets the cancel(position) call.
                if (lastPosition >= 0) {
                    if (position >= lastPosition + this.val$cancel.available()) {
                        return -1;
                    }
                }
                this.val$cancel.cancel(position);
                this.notify = position;
            }
            // The read is capped to available(): a request for 4096 with 1000 available asks for
            // 1000.
            int available = size > this.val$cancel.available() ? this.val$cancel.available() : size;
            int read = this.val$cancel.read(buffer, offset, available);
            if (read >= 0) {
                // Advancing by the bytes read lets a following sequential read skip the
                // cancel(position) call.
                this.notify += read;
                return read;
            }
        } catch (IOException ignored) {
        }
        // After a failed read or IOException the position is unknown, and the next read calls
        // cancel(position) whatever its position.
        this.notify = -1L;
        return -1;
    }
}
