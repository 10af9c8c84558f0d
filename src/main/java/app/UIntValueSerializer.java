/*
 * Serializes unsigned ints as an inline wrapper around the plain int serializer. The descriptor
 * named kotlin.UInt wraps IntValueSerializer's descriptor, and both directions go through an
 * inline encoder or decoder for it, carrying the raw int data unchanged.
 */
package app;

public final class UIntValueSerializer implements ValueSerializer {

    public static final UIntValueSerializer INSTANCE;
    private static final TypeDescriptor descriptor;

    static {
        INSTANCE = new UIntValueSerializer();
        final ValueSerializer init = IntValueSerializer.INSTANCE;
        descriptor = InlineDescriptors.create("kotlin.UInt", init);
    }

    private UIntValueSerializer() {}
    
    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }
    
    @Override
    public final Object deserialize(final ValueDecoder decoder) {
        NullChecks.checkParameter((Object)decoder, "decoder");
        // The decoded int is wrapped as an UnsignedInt and then boxed, because the interface
        // returns Object.
        return UnsignedInt.box(UnsignedInt.create(decoder.decodeInline(this.getDescriptor()).decodeInt()));
    }
    
    @Override
    public final void serialize(final ValueEncoder encoder, final Object o) {
        // The cast runs before the encoder check, so o must be a non-null UnsignedInt or this line
        // throws first.
        final int value = ((UnsignedInt)o).data;
        NullChecks.checkParameter((Object)encoder, "encoder");
        encoder.encodeInline(this.getDescriptor()).encodeInt(value);
    }
}
