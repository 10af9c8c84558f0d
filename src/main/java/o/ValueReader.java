/*
 * Declares a reader for a stream of tagged, typed fields. Callers move field by field with readTag
 * and getFieldNumber, then call the read method that matches the field's encoding, or skipField to
 * pass over it. Scalar reads return one value, while their List counterparts take a list from the
 * caller and return nothing. Messages are read by schema or class together with an
 * ExtensionLookup, and maps are read through a layout.
 */
package o;

import java.io.IOException;
import java.util.List;
import java.util.Map;

interface ValueReader {

    /**
     * Integer reads come in separate variants for each encoding (plain, unsigned, signed, fixed,
     * signed fixed), so the method called must match how the field was written.
     */
    long readLong() throws IOException;

    String readString() throws IOException;

    String readUtf8String() throws IOException;

    /**
     * Byte fields come back as BinaryValue rather than as a byte array, both singly and in lists.
     */
    void readBytesList(List<BinaryValue> list) throws IOException;

    <T> void readMessageList(List<T> list, ValueSchema<T> schema, ExtensionLookup extensions) throws IOException;

    boolean readBool() throws IOException;

    /**
     * Takes no stream input and throws no IOException, so it reports on the field already reached
     * rather than reading further.
     */
    int getFieldNumber();

    void readBoolList(List<Boolean> list) throws IOException;

    int readInt() throws IOException;

    void readIntList(List<Integer> list) throws IOException;

    int readUnsignedInt() throws IOException;

    void readUnsignedIntList(List<Integer> list) throws IOException;

    long readUnsignedLong() throws IOException;

    void readLongList(List<Long> list) throws IOException;

    int readSignedInt() throws IOException;

    void readUnsignedLongList(List<Long> list) throws IOException;

    long readSignedLong() throws IOException;

    void readSignedIntList(List<Integer> list) throws IOException;

    double readDouble() throws IOException;

    void readSignedLongList(List<Long> list) throws IOException;

    /**
     * The deprecated legacy message reads stand beside readMessage and take the same
     * schema-or-class and extension arguments.
     */
    @Deprecated
    <T> T readLegacyMessage(Class<T> cls, ExtensionLookup extensions) throws IOException;

    <T> T readMessage(ValueSchema<T> schema, ExtensionLookup extensions) throws IOException;

    BinaryValue readBytes() throws IOException;

    void readFixedIntList(List<Integer> list) throws IOException;

    int readFixedInt() throws IOException;

    <T> T readMessage(Class<T> cls, ExtensionLookup extensions) throws IOException;

    @Deprecated
    <T> T readLegacyMessage(ValueSchema<T> schema, ExtensionLookup extensions) throws IOException;

    void readDoubleList(List<Double> list) throws IOException;

    int readSignedFixedInt() throws IOException;

    void readFixedLongList(List<Long> list) throws IOException;

    boolean skipField() throws IOException;

    long readFixedLong() throws IOException;

    void readStringList(List<String> list) throws IOException;

    void readSignedFixedIntList(List<Integer> list) throws IOException;

    @Deprecated
    <T> void readLegacyMessageList(List<T> list, ValueSchema<T> schema, ExtensionLookup extensions) throws IOException;

    <K, V> void readMap(Map<K, V> map, MapEntryInfo.Layout<K, V> layout, ExtensionLookup extensions) throws IOException;

    long readSignedFixedLong() throws IOException;

    void readSignedFixedLongList(List<Long> list) throws IOException;

    int readEnum() throws IOException;

    void readUtf8StringList(List<String> list) throws IOException;

    float readFloat() throws IOException;

    void readFloatList(List<Float> list) throws IOException;

    int readTag() throws IOException;

    void readEnumList(List<Integer> list) throws IOException;
}
