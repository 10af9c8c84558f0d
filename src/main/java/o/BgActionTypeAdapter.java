/*
 * Converts BgAction objects to and from JSON as a Gson TypeAdapter that handles four string
 * fields. write emits a JSON object and asks the FieldNameWriter to emit each key from a numeric
 * code before the field's value. read asks the FieldNameReader to turn each incoming key into an
 * int index, fills the matching field, and skips keys it does not know. Both directions map a JSON
 * null to a null BgAction. Keys may arrive in any order.
 */
package o;

import com.melrerel.internal.push.buttons.BgAction;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class BgActionTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    /**
     * Maps each incoming key to an int index. read handles indexes 2, 6, 48 and 103 and skips
     * every other index.
     */
    private FieldNameReader fieldReader;
    /**
     * Emits a key for a numeric code. The codes used by write (9, 119, 48, 33) are a separate
     * numbering from the read indexes, so 48 means type here but value in read.
     */
    private FieldNameWriter fieldWriter;

    public BgActionTypeAdapter(Gson adapterFactory, FieldNameReader boundFields, FieldNameWriter context) {
        this.gson = adapterFactory;
        this.fieldReader = boundFields;
        this.fieldWriter = context;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // The cast throws ClassCastException for any non-null value that is not a BgAction.
        BgAction action = (BgAction) value;
        // A null action is written as a JSON null rather than an empty object, which mirrors read
        // returning null for a NULL token.
        if (action == null) {
            out.nullValue();
            return;
        }
        FieldNameWriter nameWriter = this.fieldWriter;
        out.beginObject();
        // The object is compared with its own field, so every field is written, null or not
        if ((Object) action != action.name) {
            nameWriter.writeFieldName(out, 9);
            out.value(action.name);
        }
        if ((Object) action != action.todo) {
            nameWriter.writeFieldName(out, 119);
            out.value(action.todo);
        }
        if ((Object) action != action.type) {
            nameWriter.writeFieldName(out, 48);
            out.value(action.type);
        }
        if ((Object) action != action.value) {
            nameWriter.writeFieldName(out, 33);
            out.value(action.value);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        boolean hasValue;
        // A top-level null is consumed with skipValue so that the reader advances past it before
        // null is returned.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        BgAction action = new BgAction();
        FieldNameReader nameReader = this.fieldReader;
        in.beginObject();
        while (in.hasNext()) {
            // This call consumes the key, so the peek below sees that key's value.
            int fieldIndex = nameReader.readFieldIndex(in);
            JsonToken peek = in.peek();
            boolean notNull = peek != JsonToken.NULL;
            // A non-null value sets the field and continues to the next key. A JSON null sets the
            // field to null and breaks, which falls through to nextNull below, where the null
            // token is consumed.
            switch (fieldIndex) {
                case 2:
                    if (!notNull) {
                        hasValue = false;
                    } else {
                        hasValue = true;
                    }
                    if (!hasValue) {
                        action.name = null;
                        break;
                    } else {
                        BgAction nameTarget = action;
                        // A boolean token is stored as its text, so true becomes "true". Any other
                        // token is read with nextString, which also turns a number such as 42 into
                        // "42".
                        if (in.peek() != JsonToken.BOOLEAN) {
                            peek = JsonToken.STRING;
                        } else {
                            peek = JsonToken.BOOLEAN;
                        }
                        if (peek != JsonToken.STRING) {
                            nameTarget.name = Boolean.toString(in.nextBoolean());
                            continue;
                        } else {
                            nameTarget.name = in.nextString();
                            continue;
                        }
                    }
                case 6:
                    if (!notNull) {
                        hasValue = false;
                    } else {
                        hasValue = true;
                    }
                    if (!hasValue) {
                        action.type = null;
                        break;
                    } else {
                        BgAction typeTarget = action;
                        if (in.peek() != JsonToken.BOOLEAN) {
                            peek = JsonToken.STRING;
                        } else {
                            peek = JsonToken.BOOLEAN;
                        }
                        if (peek != JsonToken.STRING) {
                            typeTarget.type = Boolean.toString(in.nextBoolean());
                            continue;
                        } else {
                            typeTarget.type = in.nextString();
                            continue;
                        }
                    }
                case 48:
                    if (!notNull) {
                        hasValue = false;
                    } else {
                        hasValue = true;
                    }
                    if (!hasValue) {
                        action.value = null;
                        break;
                    } else {
                        BgAction valueTarget = action;
                        if (in.peek() != JsonToken.BOOLEAN) {
                            peek = JsonToken.STRING;
                        } else {
                            peek = JsonToken.BOOLEAN;
                        }
                        if (peek != JsonToken.STRING) {
                            valueTarget.value = Boolean.toString(in.nextBoolean());
                            continue;
                        } else {
                            valueTarget.value = in.nextString();
                            continue;
                        }
                    }
                case 103:
                    if (!notNull) {
                        hasValue = false;
                    } else {
                        hasValue = true;
                    }
                    if (!hasValue) {
                        action.todo = null;
                        break;
                    } else {
                        BgAction todoTarget = action;
                        if (in.peek() != JsonToken.BOOLEAN) {
                            peek = JsonToken.STRING;
                        } else {
                            peek = JsonToken.BOOLEAN;
                        }
                        if (peek != JsonToken.STRING) {
                            todoTarget.todo = Boolean.toString(in.nextBoolean());
                            continue;
                        } else {
                            todoTarget.todo = in.nextString();
                            continue;
                        }
                    }
                default:
                    // An unknown key has its whole value skipped, including any nested object or
                    // array, so the next key read lines up.
                    in.skipValue();
                    continue;
            }
            // This is reached only through a break, meaning the value was a JSON null. Without
            // this call the null token would be left in the stream.
            in.nextNull();
        }
        in.endObject();
        // Fields whose keys never appeared keep whatever new BgAction() gave them.
        return action;
    }
}
