/*
 * Base for encodable records whose payload is a single int; encoding writes only that int to the
 * builder, not the key or the timestamp.
 */
package app;

public abstract class IntValueRecord implements RecordEncoding.Encodable {
    public abstract int getIntValue();

    @Override
    public abstract RecordKey getKey();

    @Override
    public abstract long getTimestamp();

    IntValueRecord() {
    }

    @Override
    public final void encode(RecordBuilders.Builder builder) {
        builder.setIntValue(getIntValue());
    }
}
