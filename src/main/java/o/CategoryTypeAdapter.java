/*
 * Converts Category objects to and from JSON with Gson's streaming API, handling each field by
 * hand. The helper objects passed in at construction handle field names: the writer helper emits a
 * name for a numeric key, and the reader helper turns each incoming name into a numeric index. The
 * button list and the boxed Integer fields go through adapters obtained from the shared Gson
 * instance, and write writes Boolean and string values directly. In read, Boolean fields also use
 * Gson adapters, while string fields are read directly from the reader.
 */
package o;

import com.melrerel.internal.push.buttons.category.Button;
import com.melrerel.internal.push.buttons.category.Category;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public final class CategoryTypeAdapter extends TypeAdapter implements OptimizedTypeAdapter {
    /**
     * Supplies the delegate adapters for nested and boxed values in both directions.
     */
    private Gson gson;
    private FieldNameReader bindingHelper;
    private FieldNameWriter serializationHelper;

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        Category category = (Category) obj;
        // A null category becomes a JSON null literal, not an empty object.
        if (category == null) {
            jsonWriter.nullValue();
            return;
        }
        Gson gson = this.gson;
        FieldNameWriter fieldNameWriter = this.serializationHelper;
        jsonWriter.beginObject();
        // The identity checks never match, so every field is written, nulls included
        if (category != (Object) category.buttons) {
            // Each field uses one numeric key for the writer helper here and a different numeric
            // index in read, so adding or changing a field means editing both methods.
            fieldNameWriter.writeFieldName(jsonWriter, 114);
            ButtonListTypeToken buttonListType = new ButtonListTypeToken();
            List<Button> list = category.buttons;
            // The list is written by an adapter looked up for the button-list type token together
            // with the value, not by a hand-written loop.
            GsonAdapters.getTypeTokenAdapter(gson, buttonListType, list).write(jsonWriter, list);
        }
        if (category != (Object) category.categoryId) {
            fieldNameWriter.writeFieldName(jsonWriter, 35);
            Class<Integer> cls = Integer.class;
            Integer num = category.categoryId;
            GsonAdapters.getClassAdapter(gson, cls, num).write(jsonWriter, num);
        }
        if (category != (Object) category.description) {
            fieldNameWriter.writeFieldName(jsonWriter, 17);
            // Strings and Booleans go straight to the JsonWriter, which writes JSON null when the
            // value is null.
            jsonWriter.value(category.description);
        }
        if (category != (Object) category.isContextMinimal) {
            fieldNameWriter.writeFieldName(jsonWriter, 81);
            jsonWriter.value(category.isContextMinimal);
        }
        if (category != (Object) category.isCustomCategory) {
            fieldNameWriter.writeFieldName(jsonWriter, 30);
            jsonWriter.value(category.isCustomCategory);
        }
        if (category != (Object) category.name) {
            fieldNameWriter.writeFieldName(jsonWriter, 9);
            jsonWriter.value(category.name);
        }
        if (category != (Object) category.title) {
            fieldNameWriter.writeFieldName(jsonWriter, 38);
            jsonWriter.value(category.title);
        }
        if (category != (Object) category.type) {
            fieldNameWriter.writeFieldName(jsonWriter, 48);
            Class<Integer> cls = Integer.class;
            Integer num = category.type;
            GsonAdapters.getClassAdapter(gson, cls, num).write(jsonWriter, num);
        }
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null yields a null Category, and skipValue consumes it so the reader moves past
        // it.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        Category category = new Category();
        Gson gson = this.gson;
        FieldNameReader fieldNameReader = this.bindingHelper;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Field names are mapped to numeric indices by the reader helper
            int fieldIndex = fieldNameReader.readFieldIndex(jsonReader);
            // Null is checked before dispatch so that each known field can be set to null and the
            // null token consumed by nextNull at the bottom of the loop.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            if (fieldIndex == 2) {
                if (hasValue) {
                    // String fields also accept a JSON boolean and store it as text, so a name of
                    // true becomes "true". nextString reads numbers as their text.
                    category.name = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    continue;
                }
                category.name = null;
            } else if (fieldIndex == 6) {
                if (hasValue) {
                    category.type = (Integer) gson.getAdapter(Integer.class).read(jsonReader);
                    continue;
                }
                category.type = null;
            } else if (fieldIndex == 10) {
                if (hasValue) {
                    category.description = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    continue;
                }
                category.description = null;
            } else if (fieldIndex == 11) {
                if (hasValue) {
                    category.isCustomCategory = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                    continue;
                }
                category.isCustomCategory = null;
            } else if (fieldIndex == 29) {
                if (hasValue) {
                    // The button list is read with the adapter Gson supplies for the same
                    // button-list type token that write uses.
                    category.buttons = (List) gson.getAdapter(new ButtonListTypeToken()).read(jsonReader);
                    continue;
                }
                category.buttons = null;
            } else if (fieldIndex == 90) {
                if (hasValue) {
                    category.categoryId = (Integer) gson.getAdapter(Integer.class).read(jsonReader);
                    continue;
                }
                category.categoryId = null;
            } else if (fieldIndex == 94) {
                if (hasValue) {
                    category.title = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    continue;
                }
                category.title = null;
            } else if (fieldIndex == 111) {
                if (hasValue) {
                    category.isContextMinimal = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                    continue;
                }
                category.isContextMinimal = null;
            } else {
                jsonReader.skipValue();
                continue;
            }
            // Reached only for a known field whose value was null, after that field has been set
            // to null.
            jsonReader.nextNull();
        }
        // Fields absent from the JSON keep whatever the new Category started with.
        jsonReader.endObject();
        return category;
    }

    public CategoryTypeAdapter(Gson gson, FieldNameReader bindingHelper, FieldNameWriter serializationHelper) {
        this.gson = gson;
        this.bindingHelper = bindingHelper;
        this.serializationHelper = serializationHelper;
    }
}
