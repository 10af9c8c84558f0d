/*
 * Declares the operations for reading values back from a serialized form: primitives, strings,
 * enums as an int, a not-null mark and null, nested structures via beginStructure, inline values,
 * and whole values through a Deserializer. It also holds UnsupportedContent, a ProviderFactory
 * that supplies no provider.
 */
package o;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;

public interface Decoder {
    double decodeDouble();

    byte decodeByte();

    StructureDecoder beginStructure(Descriptor descriptor);

    long decodeLong();

    String decodeString();

    boolean decodeBoolean();

    float decodeFloat();

    Decoder decodeInline(Descriptor descriptor);

    boolean decodeNotNullMark();

    char decodeChar();

    <T> T decodeSerializableValue(Deserializer<T> deserializer);

    Void decodeNull();

    int decodeEnum(Descriptor descriptor);

    short decodeShort();

    int decodeInt();

    /**
     * Every call to getDropDataProvider throws UnsupportedOperationException instead of returning
     * a provider.
     */
    public final class UnsupportedContent implements ProviderFactory {
        @Override
        public final DropDataContentProviderBoundaryInterface getDropDataProvider() {
            throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily");
        }
    }
}
