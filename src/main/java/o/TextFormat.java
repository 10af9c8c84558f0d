/*
 * Format contract: encode a value to a String, decode one back, and expose a SerializerRegistry.
 */
package o;

public interface TextFormat {
    <T> String encodeToString(ValueSerializer<? super T> serializer, T value);

    SerializerRegistry getSerializerRegistry();

    <T> T decodeFromString(ValueDeserializer<T> deserializer, String string);
}
