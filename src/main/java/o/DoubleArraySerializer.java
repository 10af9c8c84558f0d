/*
 * Turns double arrays into a run of indexed elements through a composite encoder, and rebuilds
 * them on decode by adding each decoded value to a growable DoubleArrayBuilder. Writing emits
 * indices 0 up to the size it is given. Reading stores each element at the builder's current
 * position and then advances it.
 */
package o;

public final class DoubleArraySerializer extends ArraySerializerBase<double[], DoubleArrayBuilder>
{
    /**
     * This is the single shared instance, because the constructor is private.
     */
    public static final DoubleArraySerializer INSTANCE;
    
    static {
        INSTANCE = new DoubleArraySerializer();
    }
    
    private DoubleArraySerializer() {
        // The base class receives the double primitive serializer as the element serializer.
        super((KSerializer)PrimitiveSerializers.DOUBLE);
    }
    
    @Override
    public final int collectionSize(final double[] array) {
        Intrinsics.checkNotNullParameter((Object)array, "$this$collectionSize");
        return array.length;
    }
    
    @Override
    public final DoubleArrayBuilder toBuilder(final double[] array) {
        Intrinsics.checkNotNullParameter((Object)array, "$this$toBuilder");
        return new DoubleArrayBuilder(array);
    }
    
    @Override
    public final void writeContent(final CompositeEncoder encoder, final double[] array, final int n) {
        Intrinsics.checkNotNullParameter((Object)encoder, "encoder");
        Intrinsics.checkNotNullParameter((Object)array, "content");
        // n must not exceed array.length, or array[i] throws.
        for (int i = 0; i < n; ++i) {
            encoder.encodeDoubleElement(this.getDescriptor(), i, array[i]);
        }
    }
    
    @Override
    public final void readElement(final CompositeDecoder compositeDecoder, final int n, final DoubleArrayBuilder doubleArrayBuilder, final boolean b) {
        Intrinsics.checkNotNullParameter((Object)compositeDecoder, "decoder");
        Intrinsics.checkNotNullParameter((Object)doubleArrayBuilder, "builder");
        final double element = compositeDecoder.decodeDoubleElement(this.getDescriptor(), n);
        // Capacity is ensured for one more slot first, so the store below stays in bounds; a
        // position of 3 stores at index 3 and becomes 4.
        doubleArrayBuilder.ensureCapacity(doubleArrayBuilder.getPosition() + 1);
        doubleArrayBuilder.buffer[doubleArrayBuilder.position++] = element;
    }
    
    @Override
    public final double[] empty() {
        return new double[0];
    }
}
