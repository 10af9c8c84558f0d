/*
 * Gson type adapter that converts a WorkerPayload to and from a JSON object holding its workerData
 * field, with field names mapped to and from integer codes by the supplied reader and writer. Both
 * directions treat JSON null as a null payload, and the nested WorkerData value goes through
 * adapters obtained from the shared Gson instance.
 */
package app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class WorkerPayloadTypeAdapter extends TypeAdapter implements GeneratedTypeAdapter {
    private Gson context;
    private FieldNameReader fieldNames;
    private FieldNameWriter nameWriter;

    public WorkerPayloadTypeAdapter(Gson gson, FieldNameReader fieldNames, FieldNameWriter nameWriter) {
        this.context = gson;
        this.fieldNames = fieldNames;
        this.nameWriter = nameWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter out, Object obj) throws IOException {
        // A null payload is written as JSON null rather than as an empty object.
        if (obj == null) {
            out.nullValue();
            return;
        }
        WorkerPayload instance = (WorkerPayload) obj;
        Gson context = this.context;
        FieldNameWriter nameWriter = this.nameWriter;
        out.beginObject();
        if (instance != instance.workerData) {
            nameWriter.writeFieldName(out, 111);
            Class<WorkerData> cls = WorkerData.class;
            WorkerData value = instance.workerData;
            // The adapter is chosen by AdapterResolver from the declared class and the actual
            // value.
            TypeAdapter adapter = AdapterResolver.resolve(context, cls, value);
            adapter.write(out, value);
        }
        out.endObject();
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader in) throws IOException {
        // A JSON null is consumed so the reader moves past it, and yields a null payload.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        WorkerPayload workerPayload = new WorkerPayload();
        Gson context = this.context;
        FieldNameReader fieldNames = this.fieldNames;
        in.beginObject();
        while (in.hasNext()) {
            // Each name is turned into an integer code; only code 108 is mapped to workerData.
            int ordinal = fieldNames.readFieldIndex(in);
            boolean hasNonNull = in.peek() != JsonToken.NULL;
            switch (ordinal) {
                case 108:
                    // An explicit null sets workerData to null and consumes the token, so the loop
                    // stays aligned with the stream.
                    if (hasNonNull) {
                        TypeAdapter<WorkerData> adapter = context.getAdapter(WorkerData.class);
                        WorkerData workerData = adapter.read(in);
                        workerPayload.workerData = workerData;
                        break;
                    } else {
                        workerPayload.workerData = null;
                        in.nextNull();
                        break;
                    }
                // Fields with any other code are skipped whole, nested content included.
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        return workerPayload;
    }
}
