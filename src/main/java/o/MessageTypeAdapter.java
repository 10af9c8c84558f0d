/*
 * Converts in-app Message objects to and from JSON through Gson's streaming API. write emits the
 * name and value of each of the thirteen fields, delegating nested types (Behaviour, Location, the
 * button list) and Integer fields to adapters found through AdapterResolver and writing plain
 * strings directly. read walks the object's properties, maps each name to an integer index through
 * the FieldNameReader, and uses nested switches to choose which field to fill. The writer and the
 * reader keep separate index tables, so a field's write number and read number are not the same.
 */
package o;

import com.melrerel.internal.inapp.nativemodel.Behaviour;
import com.melrerel.internal.inapp.nativemodel.Location;
import com.melrerel.internal.inapp.nativemodel.Message;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public final class MessageTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private FieldNameWriter nameWriter;
    private FieldNameReader tokenReader;

    /**
     * The Gson instance provides adapters for the nested types, and the two maps translate between
     * property names and integer indices.
     */
    public MessageTypeAdapter(Gson gson, FieldNameReader tokenMap, FieldNameWriter parentTokenMap) {
        this.gson = gson;
        this.tokenReader = tokenMap;
        this.nameWriter = parentTokenMap;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter out, Object val) throws IOException {
        if (val == null) {
            out.nullValue();
            return;
        }
        Message obj = (Message) val;
        Gson gson = this.gson;
        FieldNameWriter parentTokenMap = this.nameWriter;
        out.beginObject();
        // Behaviour is serialized by whatever adapter AdapterResolver returns for the class and
        // the current value, so its JSON shape depends on that adapter.
        if ((Object) obj != obj.behaviour) {
            parentTokenMap.writeName(out, 56);
            TypeAdapter<Behaviour> typeAdapter = AdapterResolver.forClass(gson, Behaviour.class, obj.behaviour);
            typeAdapter.write(out, obj.behaviour);
        }
        if ((Object) obj != obj.buttons) {
            parentTokenMap.writeName(out, 114);
            // A new token for the button list type is built on each write; it gives
            // AdapterResolver the element type a raw List lacks.
            InAppButtonListToken typeToken = new InAppButtonListToken();
            TypeAdapter buttonsAdapter = AdapterResolver.forType(gson, typeToken, obj.buttons);
            buttonsAdapter.write(out, obj.buttons);
        }
        if ((Object) obj != obj.content) {
            parentTokenMap.writeName(out, 58);
            // String fields bypass any adapter: JsonWriter.value writes the text directly, or a
            // JSON null when the reference is null.
            String str = obj.content;
            out.value(str);
        }
        if ((Object) obj != obj.contentColor) {
            parentTokenMap.writeName(out, 16);
            String str2 = obj.contentColor;
            out.value(str2);
        }
        if ((Object) obj != obj.contentTemplateId) {
            parentTokenMap.writeName(out, 80);
            String str3 = obj.contentTemplateId;
            out.value(str3);
        }
        if ((Object) obj != obj.eventId) {
            parentTokenMap.writeName(out, 69);
            String str4 = obj.eventId;
            out.value(str4);
        }
        if ((Object) obj != obj.imageURL) {
            parentTokenMap.writeName(out, 89);
            String str5 = obj.imageURL;
            out.value(str5);
        }
        if ((Object) obj != obj.location) {
            parentTokenMap.writeName(out, 123);
            TypeAdapter<Location> typeAdapter2 = AdapterResolver.forClass(gson, Location.class, obj.location);
            typeAdapter2.write(out, obj.location);
        }
        if ((Object) obj != obj.templateBackgroundColor) {
            parentTokenMap.writeName(out, 113);
            String str6 = obj.templateBackgroundColor;
            out.value(str6);
        }
        if ((Object) obj != obj.templateId) {
            parentTokenMap.writeName(out, 46);
            // templateId and type are Integer objects, so they go through an Integer adapter,
            // which can write a null.
            TypeAdapter<Integer> typeAdapter3 = AdapterResolver.forClass(gson, Integer.class, obj.templateId);
            typeAdapter3.write(out, obj.templateId);
        }
        if ((Object) obj != obj.title) {
            parentTokenMap.writeName(out, 38);
            String str7 = obj.title;
            out.value(str7);
        }
        if ((Object) obj != obj.titleColor) {
            parentTokenMap.writeName(out, 49);
            String str8 = obj.titleColor;
            out.value(str8);
        }
        if ((Object) obj != obj.type) {
            parentTokenMap.writeName(out, 48);
            TypeAdapter<Integer> typeAdapter4 = AdapterResolver.forClass(gson, Integer.class, obj.type);
            typeAdapter4.write(out, obj.type);
        }
        // Closes the object opened above; every field branch writes a complete name/value pair,
        // which keeps the writer balanced.
        out.endObject();
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        Message obj = new Message();
        Gson gson = this.gson;
        FieldNameReader allFields = this.tokenReader;
        in.beginObject();
        while (in.hasNext()) {
            int ordinal = allFields.readFieldIndex(in);
            // Recorded before any branch runs, because reading a value advances the reader and the
            // token could no longer be checked afterwards.
            boolean notNull = in.peek() != JsonToken.NULL;
            // The outer switch holds only a default and hands every index to the inner switch. An
            // index missing there reaches the innermost switch, which covers 120 to 124. A break
            // in any of them leaves every enclosing switch and lands on nextNull, while a continue
            // moves on to the next property.
            switch (ordinal) {
                default:
                    switch (ordinal) {
                        case 6:
                            if (!notNull) {
                                obj.type = (Integer) null;
                                break;
                            } else {
                                obj.type = gson.getAdapter(Integer.class).read(in);
                                continue;
                            }
                        case 22:
                            if (!notNull) {
                                obj.templateBackgroundColor = (String) null;
                                break;
                            } else {
                                // Accepts a JSON boolean for a string field by converting it, for
                                // example true becomes the text "true"; strings and numbers go
                                // through nextString.
                                obj.templateBackgroundColor = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                                continue;
                            }
                        case 29:
                            if (!notNull) {
                                obj.buttons = (List) null;
                                break;
                            } else {
                                // The list type token makes Gson build a list of the declared
                                // element type rather than a list of generic maps.
                                obj.buttons = (List) gson.getAdapter(new InAppButtonListToken()).read(in);
                                continue;
                            }
                        case 32:
                            if (!notNull) {
                                obj.location = (Location) null;
                                break;
                            } else {
                                // The Location is read by the adapter Gson has registered for that
                                // class, which for this program may be LocationTypeAdapter.
                                obj.location = (Location) gson.getAdapter(Location.class).read(in);
                                continue;
                            }
                        case 42:
                            if (!notNull) {
                                obj.templateId = (Integer) null;
                                break;
                            } else {
                                obj.templateId = gson.getAdapter(Integer.class).read(in);
                                continue;
                            }
                        case 46:
                            if (!notNull) {
                                obj.titleColor = (String) null;
                                break;
                            } else {
                                obj.titleColor = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                                continue;
                            }
                        case 60:
                            if (!notNull) {
                                obj.eventId = (String) null;
                                break;
                            } else {
                                obj.eventId = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                                continue;
                            }
                        case 71:
                            if (!notNull) {
                                obj.content = (String) null;
                                break;
                            } else {
                                obj.content = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                                continue;
                            }
                        case 94:
                            if (!notNull) {
                                obj.title = (String) null;
                                break;
                            } else {
                                obj.title = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                                continue;
                            }
                        default:
                            switch (ordinal) {
                                case 120:
                                    if (!notNull) {
                                        obj.imageURL = (String) null;
                                        break;
                                    } else {
                                        obj.imageURL = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                                        continue;
                                    }
                                case 121:
                                // Index 121 and any unlisted index are dropped with skipValue, so
                                // unknown properties never fail the parse.
                                default:
                                    in.skipValue();
                                    continue;
                                case 122:
                                    if (!notNull) {
                                        obj.contentTemplateId = (String) null;
                                        break;
                                    } else {
                                        obj.contentTemplateId = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                                        continue;
                                    }
                                case 123:
                                    if (!notNull) {
                                        obj.contentColor = (String) null;
                                        break;
                                    } else {
                                        obj.contentColor = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                                        continue;
                                    }
                                case 124:
                                    if (!notNull) {
                                        obj.behaviour = (Behaviour) null;
                                        break;
                                    } else {
                                        obj.behaviour = (Behaviour) gson.getAdapter(Behaviour.class).read(in);
                                        continue;
                                    }
                            }
                    }
            }
            // Consumes the JSON null after a field has been set to null; non-null branches already
            // read their value and skip this line through continue.
            in.nextNull();
        }
        in.endObject();
        // Fields whose properties are absent from the JSON keep the values the Message constructor
        // gave them.
        return obj;
    }
}
