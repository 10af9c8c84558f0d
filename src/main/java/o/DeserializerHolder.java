/*
 * Exposes one BooleanDeserializer, created once when the class loads, as the shared
 * ValueDeserializer.
 */
package o;

public final class DeserializerHolder {
    private static final ValueDeserializer instance;

    public static ValueDeserializer getDeserializer() {
        return instance;
    }

    static {
        instance = (ValueDeserializer)(new BooleanDeserializer());
    }
}
