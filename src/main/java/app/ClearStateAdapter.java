/*
 * Gson adapter that writes a ClearState as a JSON object holding a string value and a nested
 * WorkerPayload, and reads it back. Field names are not spelled out here. The writer emits them
 * through FieldNameWriter by numeric index, and the reader maps each incoming name to a numeric id
 * through FieldNameReader. The nested payload goes through an adapter for WorkerPayload on both
 * paths.
 */
package app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ClearStateAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private FieldNameReader fieldNames;
    private FieldNameWriter nameWriter;

    public ClearStateAdapter(Gson gson, FieldNameReader fieldNameReader, FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldNames = fieldNameReader;
        this.nameWriter = fieldNameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        // A null ClearState becomes JSON null rather than an empty object.
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }
        ClearState clearstate = (ClearState) value;
        Gson gson = this.gson;
        FieldNameWriter fieldNameWriter = this.nameWriter;
        jsonWriter.beginObject();
        // Identity comparison of the object with its own field value
        if (clearstate != (Object) clearstate.value) {
            fieldNameWriter.writeFieldName(jsonWriter, 48);
            jsonWriter.value(clearstate.value);
        }
        if (clearstate != (Object) clearstate.payload) {
            fieldNameWriter.writeFieldName(jsonWriter, 63);
            AdapterLookup.getAdapter(gson, WorkerPayload.class, clearstate.payload).write(jsonWriter, clearstate.payload);
        }
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        boolean z;
        // A top-level JSON null is consumed and gives a null ClearState, mirroring write.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        ClearState clearstate = new ClearState();
        Gson gson = this.gson;
        FieldNameReader fieldNameReader = this.fieldNames;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldId = fieldNameReader.readFieldId(jsonReader);
            // z records whether this field's value is non-null; a null value sets the field to
            // null and consumes the token.
            if (jsonReader.peek() != JsonToken.NULL) {
                z = true;
            } else {
                z = false;
            }
            if (fieldId == 6) {
                if (z) {
                    // A boolean token is stored as its text, so true becomes "true"; every other
                    // non-null token is read with nextString.
                    clearstate.value = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    clearstate.value = null;
                    jsonReader.nextNull();
                }
            } else if (fieldId != 74) {
                // Field ids other than 6 and 74 are skipped, so unrecognised fields do not fail
                // the read.
                jsonReader.skipValue();
            } else if (z) {
                clearstate.payload = (WorkerPayload) gson.getAdapter(WorkerPayload.class).read(jsonReader);
            } else {
                clearstate.payload = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
        return clearstate;
    }
}
