/*
 * Serializes a Button to a JSON object and reads one back through Gson's streaming API. write
 * emits eight properties, each name supplied by FieldNameWriter from a numeric key; the Integer
 * properties and the string map go through adapters looked up from the shared Gson, while the
 * Boolean and String ones go straight to the writer. read asks JsonFieldReader to turn each
 * property name into an index, fills the matching field, and skips any index it does not know. The
 * numeric keys in write and the case labels in read are separate sets, each interpreted only by
 * its own helper.
 */
package o;

import com.melrerel.internal.push.buttons.category.Button;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

public final class ButtonTypeAdapter extends TypeAdapter implements AdapterFactory {

    private Gson gson;
    private JsonFieldReader fieldReader;
    private FieldNameWriter fieldWriter;

    public ButtonTypeAdapter(Gson gson, JsonFieldReader fieldReader, FieldNameWriter fieldWriter) {
        this.gson = gson;
        this.fieldReader = fieldReader;
        this.fieldWriter = fieldWriter;
    }

    @Override public final void write(JsonWriter out, Object value) throws IOException {
        // A null Button becomes a JSON null rather than an empty object, matching read, which
        // returns null for a null token.
        if (value == null) {
            out.nullValue();
            return;
        }
        Button object = (Button) value;
        Gson gson = this.gson;
        FieldNameWriter fieldWriter = this.fieldWriter;
        out.beginObject();

        // The button is compared with its own field values, so every field is written.
        if ((Object) object != object.bgActionMandatory) {
            fieldWriter.writeFieldName(out, 117);
            // JsonWriter.value(Boolean) writes a JSON null for a null Boolean, so an unset flag
            // still appears as a property.
            out.value(object.bgActionMandatory);
        }

        if ((Object) object != object.id) {
            fieldWriter.writeFieldName(out, 68);
            Class<Integer> boxedType1 = Integer.class;
            Integer id = object.id;
            // The adapter is resolved on each call from the Gson instance, the boxed type and the
            // value itself, so the Integer is written in whatever form that adapter produces.
            GsonAdapters.typeAdapterFor(gson, boxedType1, id).write(out, id);
        }

        if ((Object) object != object.index) {
            fieldWriter.writeFieldName(out, 90);
            Class<Integer> boxedType3 = Integer.class;
            Integer index = object.index;
            GsonAdapters.typeAdapterFor(gson, boxedType3, index).write(out, index);
        }

        if ((Object) object != object.isAuthNeeded) {
            fieldWriter.writeFieldName(out, 116);
            out.value(object.isAuthNeeded);
        }

        if ((Object) object != object.isDestructive) {
            fieldWriter.writeFieldName(out, 29);
            out.value(object.isDestructive);
        }

        if ((Object) object != object.isForeground) {
            fieldWriter.writeFieldName(out, 42);
            out.value(object.isForeground);
        }

        if ((Object) object != object.localizedTitle) {
            fieldWriter.writeFieldName(out, 73);
            // A fresh StringMapTypeToken carries the full Map<String, String> type that the
            // adapter lookup needs, since the field's generic type is erased at runtime.
            StringMapTypeToken typeToken3 = new StringMapTypeToken();
            Map<String, String> localizedTitle = object.localizedTitle;
            GsonAdapters.mapAdapterFor(gson, typeToken3, localizedTitle).write(out, localizedTitle);
        }

        if ((Object) object != object.title) {
            fieldWriter.writeFieldName(out, 38);
            // JsonWriter.value(String) also writes a JSON null when the title is null.
            out.value(object.title);
        }

        out.endObject();
    }

    @Override public final Object read(JsonReader in) throws IOException {
        // A JSON null token is consumed and yields null instead of a Button.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // Properties missing from the JSON leave the matching field as new Button() set it.
        Button object = new Button();
        Gson gson = this.gson;
        JsonFieldReader fieldReader = this.fieldReader;
        in.beginObject();

        while (in.hasNext()) {
            int fieldIndex = fieldReader.readFieldIndex(in);
            // Checked once per property before the switch; every branch then either reads the
            // value, consumes the null with nextNull, or skips it, keeping the reader aligned on
            // the next name.
            boolean jsonTokenNotNull = in.peek() != JsonToken.NULL;

            switch (fieldIndex) {

                case 3:
                    if (jsonTokenNotNull) {
                        object.bgActionMandatory = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        object.bgActionMandatory = null;
                        in.nextNull();
                    }
                    break;

                case 17:
                    if (jsonTokenNotNull) {
                        object.id = gson.getAdapter(Integer.class).read(in);
                    } else {
                        object.id = null;
                        in.nextNull();
                    }
                    break;

                case 45:
                    if (jsonTokenNotNull) {
                        object.isAuthNeeded = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        object.isAuthNeeded = null;
                        in.nextNull();
                    }
                    break;

                case 65:
                    if (jsonTokenNotNull) {
                        object.index = gson.getAdapter(Integer.class).read(in);
                    } else {
                        object.index = null;
                        in.nextNull();
                    }
                    break;

                case 67:
                    if (jsonTokenNotNull) {
                        object.isForeground = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        object.isForeground = null;
                        in.nextNull();
                    }
                    break;

                case 89:
                    if (jsonTokenNotNull) {
                        object.localizedTitle = gson.getAdapter(new StringMapTypeToken()).read(in);
                    } else {
                        object.localizedTitle = null;
                        in.nextNull();
                    }
                    break;

                case 91:
                    if (jsonTokenNotNull) {
                        object.isDestructive = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        object.isDestructive = null;
                        in.nextNull();
                    }
                    break;

                case 94:
                    if (jsonTokenNotNull) {
                        // A boolean token is accepted for the title and turned into the text
                        // "true" or "false"; any other token goes to nextString, which fails on
                        // objects and arrays.
                        object.title = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                    } else {
                        object.title = null;
                        in.nextNull();
                    }
                    break;
                default:
                    // Unknown property indexes are skipped whole, nested objects and arrays
                    // included, so extra properties in the JSON do not stop reading.
                    in.skipValue();
                    break;
            }
        }

        in.endObject();

        return object;
    }
}
