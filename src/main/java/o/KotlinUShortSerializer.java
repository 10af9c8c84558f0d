/*
 * Serializes an unsigned short as an inline value over a plain short. The descriptor wraps the
 * short serializer under the name kotlin.UShort, and both directions go through the inline encoder
 * and decoder.
 */
package o;

public final class KotlinUShortSerializer implements ValueSerializer {
    public static final KotlinUShortSerializer INSTANCE = new KotlinUShortSerializer();
    private static final TypeDescriptor descriptor;

    private KotlinUShortSerializer() {
    }

    static {
        NullChecks.checkNotNullParameter(ShortCompanion.INSTANCE, "$this$serializer");
        descriptor = DescriptorFactory.inlineDescriptor("kotlin.UShort", (ValueSerializer) KotlinShortSerializer.INSTANCE);
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object obj) {
        // The boxed value is unwrapped to its raw short before encoding, and deserialize rebuilds
        // and reboxes it.
        short value = ((UShortValue) obj).value;
        NullChecks.checkNotNullParameter(encoder, "encoder");
        encoder.encodeInline(getDescriptor()).encodeShort(value);
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        NullChecks.checkNotNullParameter(decoder, "decoder");
        return UShortValue.box(UShortValue.create(decoder.decodeInline(getDescriptor()).read()));
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }
}
