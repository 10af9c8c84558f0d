/*
 * Converts Location objects to and from JSON through Gson's streaming API, covering the three
 * Integer fields height, position and width. write emits each field's name through the shared
 * FieldNameWriter and its value through an adapter obtained from AdapterResolver. read asks the
 * FieldNameReader for an integer index for each property name and branches on it. The index
 * numbers used when writing and when reading come from two different objects, and they differ for
 * the same field.
 */
package o;

import com.melrerel.internal.inapp.nativemodel.Location;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class LocationTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private FieldNameWriter nameWriter;
    private FieldNameReader tokenReader;

    /**
     * Both name maps and the Gson instance are kept for the adapter's lifetime and reused on every
     * call.
     */
    public LocationTypeAdapter(Gson gson, FieldNameReader tokenMap, FieldNameWriter parentTokenMap) {
        this.gson = gson;
        this.tokenReader = tokenMap;
        this.nameWriter = parentTokenMap;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter out, Object val) throws IOException {
        if (val == null) {
            // A null Location is written as a JSON null instead of an empty object.
            out.nullValue();
            return;
        }
        Location obj = (Location) val;
        Gson gson = this.gson;
        FieldNameWriter parentTokenMap = this.nameWriter;
        out.beginObject();
        if ((Object) obj != obj.height) {
            // The number picks the property name inside the name writer; it is not the value being
            // written.
            parentTokenMap.writeName(out, 65);
            TypeAdapter<Integer> typeAdapter = AdapterResolver.forClass(gson, Integer.class, obj.height);
            typeAdapter.write(out, obj.height);
        }
        if ((Object) obj != obj.position) {
            parentTokenMap.writeName(out, 19);
            TypeAdapter<Integer> typeAdapter2 = AdapterResolver.forClass(gson, Integer.class, obj.position);
            typeAdapter2.write(out, obj.position);
        }
        if ((Object) obj != obj.width) {
            parentTokenMap.writeName(out, 44);
            TypeAdapter<Integer> typeAdapter3 = AdapterResolver.forClass(gson, Integer.class, obj.width);
            typeAdapter3.write(out, obj.width);
        }
        out.endObject();
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // skipValue consumes the null token so the caller's reader stays positioned after it.
            in.skipValue();
            return null;
        }
        Location obj = new Location();
        Gson gson = this.gson;
        FieldNameReader allFields = this.tokenReader;
        in.beginObject();
        while (in.hasNext()) {
            boolean notNull = false;
            // The peek below inspects the value, so readFieldIndex is expected to have consumed
            // the property name already.
            int ordinal = allFields.readFieldIndex(in);
            if (in.peek() != JsonToken.NULL) {
                notNull = true;
            }
            // Index 0 selects height, 87 width and 100 position; any other index falls to
            // skipValue.
            if (ordinal != 0) {
                if (ordinal == 87) {
                    if (!notNull) {
                        obj.width = (Integer) null;
                    } else {
                        obj.width = gson.getAdapter(Integer.class).read(in);
                        continue;
                    }
                } else if (ordinal == 100) {
                    if (!notNull) {
                        obj.position = (Integer) null;
                    } else {
                        obj.position = gson.getAdapter(Integer.class).read(in);
                        continue;
                    }
                } else {
                    // Unknown properties are discarded whole, including nested objects or arrays.
                    in.skipValue();
                    continue;
                }
            } else if (!notNull) {
                obj.height = (Integer) null;
            } else {
                obj.height = gson.getAdapter(Integer.class).read(in);
                continue;
            }
            // Reached only after a field was set to null, and it consumes that JSON null so each
            // loop pass reads exactly one value.
            in.nextNull();
        }
        in.endObject();
        return obj;
    }
}
