/*
 * Singleton serializer that reads and writes a long through ValueDecoder and ValueEncoder,
 * exposing a primitive descriptor named kotlin.Long.
 */
package o;

public final class LongSerializer implements ValueSerializer {
    public static final LongSerializer INSTANCE = new LongSerializer();
    private static final TypeDescriptor descriptor = (TypeDescriptor) new PrimitiveTypeDescriptor("kotlin.Long", (ValueKind) ValueKind.LongKind.INSTANCE);

    private LongSerializer() {
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        NullChecks.checkParameter((Object) decoder, "decoder");
        return decoder.readLong();
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object obj) {
        // obj is cast to Number before the encoder is checked, so a non-Number value throws
        // ClassCastException first; an Integer is accepted and widened to long.
        long longValue = ((Number) obj).longValue();
        NullChecks.checkParameter((Object) encoder, "encoder");
        encoder.writeLong(longValue);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }
}
