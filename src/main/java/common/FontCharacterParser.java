/*
 * Reads one glyph object from a streaming JSON reader into a Glyphs.Glyph, keeping its character,
 * width, style, font family and the shape groups nested under its data object. Each shape is
 * parsed by ContentModelParser against the composition. Unknown keys at either level are skipped
 * so the reader stays aligned. The reader must sit at the start of the glyph object and is left
 * just past its end.
 */
package common;

import java.io.IOException;
import java.util.ArrayList;

final class FontCharacterParser {
    /**
     * Positions in this list are the case numbers that selectName returns, so reordering it
     * changes which key each case reads.
     */
    private static final JsonStreamReader.NameOptions NAMES = JsonStreamReader.NameOptions.of("ch", "size", "w", "style", "fFamily", "data");

    private static final JsonStreamReader.NameOptions DATA_NAMES = JsonStreamReader.NameOptions.of("shapes");

    static Glyphs.Glyph parse(JsonStreamReader reader, AnimationComposition composition) throws IOException {
        // Stays empty when the data key is absent, which gives a glyph with no shapes.
        ArrayList shapes = new ArrayList();
        reader.beginObject();
        // Stays 0 when the "ch" key is missing.
        char c = 0;
        String style = null;
        String fontFamily = null;
        double width = 0.0d;
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    // Only the first character is kept, so a value such as "ab" yields 'a'.
                    c = reader.nextString().charAt(0);
                    break;
                case 1:
                    // the size value is read and ignored
                    reader.nextDouble();
                    break;
                case 2:
                    width = reader.nextDouble();
                    break;
                case 3:
                    style = reader.nextString();
                    break;
                case 4:
                    fontFamily = reader.nextString();
                    break;
                case 5:
                    reader.beginObject();
                    while (reader.hasNext()) {
                        if (reader.selectName(DATA_NAMES) != 0) {
                            reader.skipName();
                            reader.skipValue();
                        } else {
                            reader.beginArray();
                            while (reader.hasNext()) {
                                // The cast requires each array element to parse to a
                                // ShapeContent.Group.
                                shapes.add((ShapeContent.Group) ContentModelParser.parse(reader, composition));
                            }
                            reader.endArray();
                        }
                    }
                    reader.endObject();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return new Glyphs.Glyph(shapes, c, width, style, fontFamily);
    }
}
