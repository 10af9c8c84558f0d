/*
 * Singleton serializer for float values with a primitive descriptor named "kotlin.Float".
 * serialize unboxes any Number and writes it with encodeFloat, and deserialize reads it back with
 * decodeFloat, boxed as Float.
 */
package o;

public final class FloatSerializer implements Serializer {
    public static final FloatSerializer INSTANCE = new FloatSerializer();
    private static final Descriptor DESCRIPTOR = (Descriptor) new PrimitiveDescriptor("kotlin.Float", (ValueKind) ValueKind.FloatKind.INSTANCE);

    private FloatSerializer() {
    }

    @Override
    public final Descriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // The cast runs before the encoder null check, so a non-Number value throws
        // ClassCastException, and a Double 1.5 is written as 1.5f.
        float floatValue = ((Number) obj).floatValue();
        NullChecks.checkNotNullParameter(encoder, "encoder");
        encoder.encodeFloat(floatValue);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        NullChecks.checkNotNullParameter(decoder, "decoder");
        return decoder.decodeFloat();
    }
}
