/*
 * Converts InAppInboxResponse objects to and from JSON as a Gson TypeAdapter. write emits an
 * object whose member names come from idWriter by int code, with event_id as a string and messages
 * handed to an adapter for InAppMessageListToken. read walks each member, lets nameResolver turn
 * it into an int code, and fills a new InAppInboxResponse from the codes it recognises. The Gson
 * instance and both helpers are set once in the constructor and shared by both directions.
 */
package o;

import com.melrerel.internal.inapp.model.InAppInboxResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class InAppInboxResponseAdapter extends TypeAdapter implements setIdToken {
    /**
     * Supplies the List<InAppMessage> adapter in read and is passed to getIdToken.cancelAll in
     * write.
     */
    private Gson gson;
    /**
     * Used only by read, to map each JSON member to the int code that the switch tests.
     */
    private isNfcPaymentEnabledForOtherUserOnThisDevice nameResolver;
    /**
     * Used only by write, to emit member names from the int codes 110 and 79.
     */
    private AdapterResponseForMFA idWriter;

    public InAppInboxResponseAdapter(Gson gson, isNfcPaymentEnabledForOtherUserOnThisDevice nameResolver,
                                     AdapterResponseForMFA idWriter) {
        this.gson = gson;
        this.nameResolver = nameResolver;
        this.idWriter = idWriter;
    }


        @Override
        public final void write(JsonWriter writer_InAppInboxResponse, Object value) throws
                IOException {
            // A null response becomes JSON null, not an empty object.
            if (value == null) {
                writer_InAppInboxResponse.nullValue();
                return;
            }
            InAppInboxResponse value_InAppInboxResponse = (InAppInboxResponse) value;
            Gson gson = this.gson;
            AdapterResponseForMFA writer = idWriter;
            writer_InAppInboxResponse.beginObject();
            if ((Object) value_InAppInboxResponse != value_InAppInboxResponse.event_id) {
                writer.INotificationSideChannel$Default(writer_InAppInboxResponse, 110);
                writer_InAppInboxResponse.value(value_InAppInboxResponse.event_id);
            }
            if((Object) value_InAppInboxResponse != value_InAppInboxResponse.messages) {
                writer.INotificationSideChannel$Default(writer_InAppInboxResponse, 79);
                // The InAppMessageListToken carries the generic List<InAppMessage> type, which a
                // plain class literal cannot express.
                getIdToken.cancelAll(gson, new InAppMessageListToken(), value_InAppInboxResponse.messages).write
                        (writer_InAppInboxResponse, value_InAppInboxResponse.messages);
            }
            writer_InAppInboxResponse.endObject();

        }

        @Override
        public final Object read(JsonReader reader_InAppInboxResponse) throws IOException {
            // JSON null is consumed and yields null instead of an empty InAppInboxResponse.
            if (reader_InAppInboxResponse.peek() == JsonToken.NULL) {
                reader_InAppInboxResponse.skipValue();
                return null;
            }
            InAppInboxResponse reference_InAppInboxResponse = new InAppInboxResponse();
            Gson gson = this.gson;
            isNfcPaymentEnabledForOtherUserOnThisDevice nameResolver = this.nameResolver;
            reader_InAppInboxResponse.beginObject();
            while (reader_InAppInboxResponse.hasNext()) {
                int nextName = nameResolver.INotificationSideChannel(reader_InAppInboxResponse);
                // readNull is true when the value is not null; the else branches consume the null
                // with nextNull and store null in the field.
                boolean readNull = reader_InAppInboxResponse.peek() != JsonToken.NULL;
                switch (nextName) {
                    case 49:
                        if (readNull) {
                            // A boolean token is accepted and stored as its string form, so true
                            // becomes "true"; every other token goes through nextString.
                            String temp = reader_InAppInboxResponse.peek() != JsonToken.BOOLEAN ?
                                    reader_InAppInboxResponse.nextString() :
                                    Boolean.toString(reader_InAppInboxResponse.nextBoolean());
                            reference_InAppInboxResponse.event_id = temp;
                        } else {
                            reference_InAppInboxResponse.event_id = null;
                            reader_InAppInboxResponse.nextNull();
                        }
                        break;
                    case 72:
                        if (readNull)
                            reference_InAppInboxResponse.messages = gson.getAdapter(new
                                    InAppMessageListToken
                                    ()).read(reader_InAppInboxResponse);
                        else {
                            reference_InAppInboxResponse.messages = null;
                            reader_InAppInboxResponse.nextNull();
                        }
                        break;
                    // Members with unrecognised codes are skipped, so extra fields in the JSON do
                    // not make the read fail.
                    default:
                        reader_InAppInboxResponse.skipValue();
                }
            }
            reader_InAppInboxResponse.endObject();
            return reference_InAppInboxResponse;
        }
    }
