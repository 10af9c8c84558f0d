/*
 * Serializes and deserializes Behaviour objects as a Gson TypeAdapter with two nullable Integer
 * fields, delaySeconds and displaySeconds. On write, FieldNameWriter emits each property name from
 * a numeric id, and a Gson Integer adapter writes the value. On read, NameIndex consumes each
 * property name and returns an int index, and a switch on that index picks the field to fill. The
 * Gson instance, NameIndex and FieldNameWriter are assigned only in the constructor, and write and
 * read only read them.
 */
package o;

import com.melrerel.internal.inapp.nativemodel.Behaviour;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class BehaviourTypeAdapter extends TypeAdapter implements AdapterFactory
{
    private Gson gson;
    private NameIndex nameIndex;
    private FieldNameWriter fieldNameWriter;
    
    public BehaviourTypeAdapter(final Gson gson, final NameIndex nameIndex, final FieldNameWriter fieldNameWriter) {
        super();
        this.gson = gson;
        this.nameIndex = nameIndex;
        this.fieldNameWriter = fieldNameWriter;
    }
    
    @Override
    public final void write(final JsonWriter jsonWriter, final Object value) throws IOException {
        // A null Behaviour is written as JSON null rather than as an empty object, which matches
        // read returning null for a null token.
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }
        final Behaviour behaviour = (Behaviour) value;
        final Gson gson = this.gson;
        final FieldNameWriter fieldNameWriter = this.fieldNameWriter;
        jsonWriter.beginObject();
        // this reference check is always true, so each field is written
        if ((Object) behaviour != behaviour.delaySeconds) {
            // FieldNameWriter emits the property name from a numeric id instead of a literal
            // string.
            fieldNameWriter.writeFieldName(jsonWriter, 54);
            // AdapterLookup chooses the adapter from both the declared Integer type and the
            // current field value.
            AdapterLookup.adapterFor(gson, Integer.class, behaviour.delaySeconds).write(jsonWriter, behaviour.delaySeconds);
        }
        if ((Object) behaviour != behaviour.displaySeconds) {
            fieldNameWriter.writeFieldName(jsonWriter, 70);
            AdapterLookup.adapterFor(gson, Integer.class, behaviour.displaySeconds).write(jsonWriter, behaviour.displaySeconds);
        }
        jsonWriter.endObject();
    }
    
    @Override
    public final Object read(final JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // A field that does not appear in the JSON keeps whatever value Behaviour's no-argument
        // constructor gives it.
        final Behaviour behaviour = new Behaviour();
        final Gson gson = this.gson;
        final NameIndex nameIndex = this.nameIndex;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // readIndex consumes the property name, so the value comes next; an index without a
            // case, such as one for an unknown property, has its value skipped so the reader stays
            // aligned.
            final int readIndex = nameIndex.readIndex(jsonReader);
            // The token is peeked before the value is consumed, because a JSON null must be taken
            // with nextNull and not passed to the Integer adapter.
            final boolean b = jsonReader.peek() != JsonToken.NULL;
            switch (readIndex) {
                default: {
                    jsonReader.skipValue();
                    continue;
                }
                // For example, a property that maps to index 9 and holds 5 sets delaySeconds to 5,
                // and the same property holding null sets it to null.
                case 9: {
                    if (b) {
                        behaviour.delaySeconds = gson.getAdapter(Integer.class).read(jsonReader);
                        continue;
                    }
                    behaviour.delaySeconds = null;
                    jsonReader.nextNull();
                    continue;
                }
                case 80: {
                    if (b) {
                        behaviour.displaySeconds = gson.getAdapter(Integer.class).read(jsonReader);
                        continue;
                    }
                    behaviour.displaySeconds = null;
                    jsonReader.nextNull();
                    continue;
                }
            }
        }
        // This is reached only once hasNext returns false, so every property, known or not, has
        // been consumed.
        jsonReader.endObject();
        return behaviour;
    }
}
