/*
 * Converts FgAction objects to and from JSON objects whose keys are identified by numeric ids
 * rather than literal names. On write, the injected fieldNameWriter emits each key from an id and
 * the value follows as a string. On read, nameResolver turns each incoming key into an id, a chain
 * of comparisons routes it to one of the seven string fields, and unknown ids are skipped. The
 * write ids and the read ids are separate numberings: apxAid, for example, is written with 104 but
 * matched on read as 109.
 */
package app;

import com.melrerel.internal.push.buttons.FgAction;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class FgActionTypeAdapter extends TypeAdapter<FgAction> implements AdapterMarker {
    private Gson gson;

    private FieldNameResolver nameResolver;

    /**
     * Emits key names from numeric ids during write; the ids it receives do not match the ids
     * resolve returns during read.
     */
    private AdapterResponseForMFA fieldNameWriter;

    public FgActionTypeAdapter(Gson gson, FieldNameResolver nameResolver, AdapterResponseForMFA fieldNameWriter) {
        this.gson = gson;
        this.nameResolver = nameResolver;
        this.fieldNameWriter = fieldNameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, FgAction fgAction) throws IOException {
        if (fgAction == null) {
            jsonWriter.nullValue();
            return;
        }
        FgAction fgAction2 = fgAction;
        AdapterResponseForMFA nameWriter = this.fieldNameWriter;
        jsonWriter.beginObject();
        if ((Object) fgAction2 != fgAction2.apxAid) {
            nameWriter.writeFieldName(jsonWriter, 104);
            jsonWriter.value(fgAction2.apxAid);
        }
        if ((Object) fgAction2 != fgAction2.apxDestroyPush) {
            nameWriter.writeFieldName(jsonWriter, 95);
            jsonWriter.value(fgAction2.apxDestroyPush);
        }
        if ((Object) fgAction2 != fgAction2.apxDpl) {
            nameWriter.writeFieldName(jsonWriter, 93);
            jsonWriter.value(fgAction2.apxDpl);
        }
        if ((Object) fgAction2 != fgAction2.apxInbox) {
            nameWriter.writeFieldName(jsonWriter, 37);
            jsonWriter.value(fgAction2.apxInbox);
        }
        if ((Object) fgAction2 != fgAction2.apxUrl) {
            nameWriter.writeFieldName(jsonWriter, 6);
            jsonWriter.value(fgAction2.apxUrl);
        }
        if ((Object) fgAction2 != fgAction2.apxUrlInternal) {
            nameWriter.writeFieldName(jsonWriter, 15);
            jsonWriter.value(fgAction2.apxUrlInternal);
        }
        if ((Object) fgAction2 != fgAction2.apxVc) {
            nameWriter.writeFieldName(jsonWriter, 28);
            jsonWriter.value(fgAction2.apxVc);
        }
        jsonWriter.endObject();
    }

    @Override
    public final FgAction read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        FgAction fgAction = new FgAction();
        FieldNameResolver resolver = this.nameResolver;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Resolving the key consumes the name token, so the reader is now positioned on that
            // key's value.
            int fieldId = resolver.resolve(jsonReader);
            // Computed once per key so every branch below knows whether to read a value or consume
            // an explicit null.
            boolean z = jsonReader.peek() != JsonToken.NULL;
            if (fieldId == 34) {
                if (z) {
                    // A JSON boolean is stored as the string "true" or "false"; any other token
                    // goes through nextString, so a value such as 42 is kept as "42".
                    fgAction.apxDestroyPush = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    // An explicit null clears the field, and nextNull still has to consume the
                    // token before the next key is read.
                    fgAction.apxDestroyPush = null;
                    jsonReader.nextNull();
                }
            } else if (fieldId == 37) {
                if (z) {
                    fgAction.apxInbox = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    fgAction.apxInbox = null;
                    jsonReader.nextNull();
                }
            } else if (fieldId == 61) {
                if (z) {
                    fgAction.apxVc = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    fgAction.apxVc = null;
                    jsonReader.nextNull();
                }
            } else if (fieldId == 66) {
                if (z) {
                    fgAction.apxDpl = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    fgAction.apxDpl = null;
                    jsonReader.nextNull();
                }
            } else if (fieldId == 85) {
                if (z) {
                    fgAction.apxUrlInternal = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    fgAction.apxUrlInternal = null;
                    jsonReader.nextNull();
                }
            } else if (fieldId == 88) {
                if (z) {
                    fgAction.apxUrl = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    fgAction.apxUrl = null;
                    jsonReader.nextNull();
                }
            } else if (fieldId != 109) {
                // Ids that match no field are skipped whole, nested objects or arrays included, so
                // unrecognised keys do not break parsing.
                jsonReader.skipValue();
            } else if (z) {
                fgAction.apxAid = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
            } else {
                fgAction.apxAid = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
        return fgAction;
    }
}
