/*
 * Gson adapter for TrackingAttributes, which has three fields: link, reason and
 * timeSinceDisplayMillis. write() emits each field name through JsonNameWriter by a numeric index.
 * read() gets a numeric index for each incoming name from JsonNameReader. The two sides use
 * different numbers for the same field: 124 and 15 for link, 83 and 121 for reason, 31 and 105 for
 * timeSinceDisplayMillis. Any change to these numbers must match the name tables those helpers
 * use. A null object maps to a JSON null in both directions.
 */
package o;

import com.melrerel.internal.inapp.model.TrackingAttributes;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TrackingAttributesTypeAdapter extends TypeAdapter implements GeneratedTypeAdapter {
    private Gson gson;
    private JsonNameWriter helper;
    private JsonNameReader nameSelector;

    public TrackingAttributesTypeAdapter(Gson gson, JsonNameReader nameSelector, JsonNameWriter helper) {
        this.gson = gson;
        this.nameSelector = nameSelector;
        this.helper = helper;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        TrackingAttributes trackingAttributes = (TrackingAttributes) obj;
        if (trackingAttributes == null) {
            jsonWriter.nullValue();
            return;
        }
        Gson gson = this.gson;
        JsonNameWriter nameWriter = this.helper;
        jsonWriter.beginObject();
        // identity checks against the object itself, so every field is written
        if (trackingAttributes != (Object) trackingAttributes.link) {
            nameWriter.writeName(jsonWriter, 124);
            jsonWriter.value(trackingAttributes.link);
        }
        if (trackingAttributes != (Object) trackingAttributes.reason) {
            nameWriter.writeName(jsonWriter, 83);
            jsonWriter.value(trackingAttributes.reason);
        }
        if (trackingAttributes != (Object) trackingAttributes.timeSinceDisplayMillis) {
            nameWriter.writeName(jsonWriter, 31);
            Long timeSinceDisplayMillis = trackingAttributes.timeSinceDisplayMillis;
            // The Long is written by an adapter obtained through GsonAdapters from gson and the
            // value, not by the writer directly.
            GsonAdapters.adapterFor(gson, Long.class, timeSinceDisplayMillis).write(jsonWriter, timeSinceDisplayMillis);
        }
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // A fresh object is built on every read, so a field missing from the JSON keeps whatever
        // the TrackingAttributes constructor gives it.
        TrackingAttributes trackingAttributes = new TrackingAttributes();
        Gson gson = this.gson;
        JsonNameReader nameReader = this.nameSelector;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Unrecognised names produce some other number, which falls through to skipValue
            // below.
            int name = nameReader.readName(jsonReader);
            // The null check is made before branching, because a JSON null on a known field sets
            // that field to null and is then consumed by the single nextNull after the if chain.
            boolean present = jsonReader.peek() != JsonToken.NULL;
            if (name == 15) {
                if (present) {
                    // A boolean token becomes its string form, so true is stored as "true". Other
                    // non-null tokens are read with nextString.
                    trackingAttributes.link = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
                            : Boolean.toString(jsonReader.nextBoolean());
                    continue;
                }
                trackingAttributes.link = null;
            } else if (name == 105) {
                if (present) {
                    trackingAttributes.timeSinceDisplayMillis = (Long) gson.getAdapter(Long.class).read(jsonReader);
                    continue;
                }
                trackingAttributes.timeSinceDisplayMillis = null;
            } else if (name == 121) {
                if (present) {
                    trackingAttributes.reason = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
                            : Boolean.toString(jsonReader.nextBoolean());
                    continue;
                }
                trackingAttributes.reason = null;
            } else {
                // Unknown fields are skipped together with their value, so extra JSON properties
                // do not cause a failure.
                jsonReader.skipValue();
                continue;
            }
            // Reached only for a known field whose value is JSON null, and consumes that null
            // token.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
        return trackingAttributes;
    }
}
