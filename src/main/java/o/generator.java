/*
 * Stateless singleton serializer for integer values, exposed through INSTANCE. Decoding reads an
 * int from the decoder, and encoding writes the value's int form. Its descriptor carries the
 * serial name "kotlin.Int".
 */
package o;

public final class generator implements getFieldVisibility
{
    public static final generator INSTANCE;
    private static final JsonCreator$Mode descriptor;
    
    @Override
    public final Object deserialize(final timezone decoder) {
        getIdEmettitoreCarta.checkNotNullParameter(decoder, "decoder");
        return decoder.decodeInt();
    }
    
    @Override
    public final void serialize(final without encoder, final Object o) {
        // The cast runs before the encoder check, so a value that is not a Number fails with
        // ClassCastException first.
        final int intValue = ((Number)o).intValue();
        getIdEmettitoreCarta.checkNotNullParameter(encoder, "encoder");
        encoder.encodeInt(intValue);
    }
    
    @Override
    public final JsonCreator$Mode getDescriptor() {
        return generator.descriptor;
    }
    
    private generator() {
    }
    
    static {
        INSTANCE = new generator();
        descriptor = (JsonCreator$Mode)new withMerge("kotlin.Int", (JsonEnumDefaultValue)JsonEnumDefaultValue.setDefaultImpl.cancelAll);
    }
}
