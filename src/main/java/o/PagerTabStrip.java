/*
 * Rewinder over a ByteBuffer: rewind moves the position back to zero and returns the same buffer
 * with its limit and contents unchanged, and release does nothing. The Default factory wraps any
 * ByteBuffer passed to it.
 */
package o;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PagerTabStrip implements Rewinder {
    private final ByteBuffer buffer;

    @Override
    public final void release() {
    }

    /**
     * Calling position through Buffer binds to the method present on every Java version, not the
     * ByteBuffer override added in Java 9.
     */
    @Override
    public final Object rewind() throws IOException {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    public PagerTabStrip(ByteBuffer byteBuffer) {
        buffer = byteBuffer;
    }

    public static final class Default implements Rewinder.Factory {
        @Override
        public final Rewinder create(Object data) {
            ByteBuffer byteBuffer = (ByteBuffer) data;
            return new PagerTabStrip(byteBuffer);
        }

        @Override
        public final Class<ByteBuffer> dataClass() {
            return ByteBuffer.class;
        }
    }
}
