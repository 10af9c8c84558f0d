/*
 * Serializes the single Unit instance by delegating to a singleton serializer named kotlin.Unit,
 * which also provides the descriptor.
 */
package o;

public final class KotlinUnitSerializer implements ValueSerializer {
    public static final KotlinUnitSerializer INSTANCE = new KotlinUnitSerializer();
    private final SingletonSerializer<UnitObject> objectSerializer = new SingletonSerializer<>("kotlin.Unit", UnitObject.INSTANCE);

    private KotlinUnitSerializer() {
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object obj) {
        UnitObject unit = (UnitObject) obj;
        NullChecks.checkNotNullParameter(encoder, "encoder");
        // A null value is rejected before delegation.
        NullChecks.checkNotNullParameter(unit, "value");
        this.objectSerializer.serialize(encoder, unit);
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        NullChecks.checkNotNullParameter(decoder, "decoder");
        // The decoded result is discarded and the shared INSTANCE is returned, so every caller
        // gets the same object.
        this.objectSerializer.deserialize(decoder);
        return UnitObject.INSTANCE;
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return this.objectSerializer.getDescriptor();
    }
}
