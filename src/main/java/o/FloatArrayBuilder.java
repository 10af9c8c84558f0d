/*
 * Collects floats in a buffer that may be larger than needed, with position counting the filled
 * slots, and trims the result to that count on build.
 */
package o;

import java.util.Arrays;

public final class FloatArrayBuilder extends ArrayBuilderBase<float[]>
{
    float[] buffer;
    /**
     * Starts at the length of the array it is given, so that array's values count as data.
     */
    int position;
    
    public FloatArrayBuilder(final float[] array) {
        Intrinsics.checkNotNullParameter((Object)array, "bufferWithData");
        this.buffer = array;
        this.position = this.buffer.length;
        // Makes room for at least 10 elements, so an empty input gets a buffer of length 10.
        this.ensureCapacity(10);
    }
    
    @Override
    public final int getPosition() {
        return this.position;
    }
    
    @Override
    public final void ensureCapacity(final int i) {
        if (this.buffer.length < i) {
            // Grows to at least double the old size: a buffer of 10 asked for 11 becomes 20.
            final float[] copyOf = Arrays.copyOf(this.buffer, Math.max(i, this.buffer.length * 2));
            Intrinsics.checkNotNullExpressionValue((Object)copyOf, "java.util.Arrays.copyOf(this, newSize)");
            this.buffer = copyOf;
        }
    }
    
    @Override
    public final float[] build() {
        // Only the first position values are copied, which drops the unused capacity.
        final float[] copyOf = Arrays.copyOf(this.buffer, this.position);
        Intrinsics.checkNotNullExpressionValue((Object)copyOf, "java.util.Arrays.copyOf(this, newSize)");
        return copyOf;
    }
}
