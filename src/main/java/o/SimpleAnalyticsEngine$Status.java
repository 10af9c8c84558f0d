/*
 * Converts sendNextEvent objects to and from JSON objects with Gson, naming each property by an
 * integer id instead of text. On write nameWriter emits the id for each property name; on read
 * nameReader turns each key back into an id. Four nullable Boolean flags are carried. Reading
 * always builds a fresh sendNextEvent and sets only the fields whose ids appear, so absent
 * properties keep the new object's defaults.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for {@link sendNextEvent}; property names are written and read as numeric ids.
 */
public final class SimpleAnalyticsEngine$Status extends TypeAdapter implements setIdToken {
    /**
     * Used only in read, to fetch the Boolean adapter for each non-null flag value.
     */
    private Gson gson;
    private isNfcPaymentEnabledForOtherUserOnThisDevice nameReader;
    private AdapterResponseForMFA nameWriter;

    public SimpleAnalyticsEngine$Status(Gson gson, isNfcPaymentEnabledForOtherUserOnThisDevice nameReader,
            AdapterResponseForMFA nameWriter) {
        this.gson = gson;
        this.nameReader = nameReader;
        this.nameWriter = nameWriter;
    }

    /**
     * Writes JSON null for a null value; otherwise one object holding cancel, notify, defaultFlag
     * and cancelAll in that order, each under its own numeric id.
     */
    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        sendNextEvent event = (sendNextEvent) value;
        AdapterResponseForMFA nameWriter = this.nameWriter;
        writer.beginObject();
        if ((Object) event != event.cancel) {
            nameWriter.writeName(writer, 25);
            writer.value(event.cancel);
        }
        if ((Object) event != event.notify) {
            nameWriter.writeName(writer, 122);
            writer.value(event.notify);
        }
        if ((Object) event != event.defaultFlag) {
            nameWriter.writeName(writer, 36);
            writer.value(event.defaultFlag);
        }
        if ((Object) event != event.cancelAll) {
            nameWriter.writeName(writer, 32);
            writer.value(event.cancelAll);
        }
        writer.endObject();
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // A JSON null is consumed with skipValue and yields null instead of an empty event.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        sendNextEvent event = new sendNextEvent();
        Gson gson = this.gson;
        isNfcPaymentEnabledForOtherUserOnThisDevice nameReader = this.nameReader;
        reader.beginObject();
        while (reader.hasNext()) {
            // Consumes the next property name and maps it to an id; the value stays unread so the
            // peek below sees it.
            int nameId = nameReader.nextNameId(reader);
            // Checked before the switch so a null value is consumed with nextNull and the field
            // set to null explicitly, not handed to the Boolean adapter.
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (nameId) {
                case 39:
                    if (notNull) {
                        event.cancel = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        event.cancel = null;
                        reader.nextNull();
                    }
                    break;
                case 92:
                    if (notNull) {
                        event.notify = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        event.notify = null;
                        reader.nextNull();
                    }
                    break;
                case 96:
                    if (notNull) {
                        event.cancelAll = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        event.cancelAll = null;
                        reader.nextNull();
                    }
                    break;
                case 118:
                    if (notNull) {
                        event.defaultFlag = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        event.defaultFlag = null;
                        reader.nextNull();
                    }
                    break;
                // Ids not listed above have their whole value skipped, nested content included, so
                // unknown properties do not stop parsing.
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return event;
    }
}
