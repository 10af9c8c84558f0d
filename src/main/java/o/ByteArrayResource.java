/*
 * Wraps a non-null byte array as a DataResource of type byte[], reporting the array length as its
 * size and returning the same array on each get.
 */
package o;

import java.util.Objects;

public final class ByteArrayResource implements DataResource<byte[]> {
    private final byte[] bytes;

    public ByteArrayResource(byte[] data) {
        this.bytes = (byte[]) Objects.requireNonNull(data, "Argument must not be null");
    }

    @Override
    public final Class<byte[]> getType() {
        return byte[].class;
    }

    @Override
    public final int size() {
        return this.bytes.length;
    }

    @Override
    public final byte[] get() {
        return this.bytes;
    }

    /**
     * Nothing to release; the array stays referenced by this object.
     */
    @Override
    public final void recycle() {
    }
}
