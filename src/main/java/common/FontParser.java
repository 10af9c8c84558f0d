/*
 * Reads a font description object into a FontInfo holding family, name and style. Absent keys
 * leave the matching field null.
 */
package common;

import java.io.IOException;

final class FontParser {
    /**
     * The case numbers below follow the order of these names.
     */
    private static final JsonStreamReader.NameOptions NAMES = JsonStreamReader.NameOptions.of("fFamily", "fName", "fStyle", "ascent");

    static FontInfo parse(JsonStreamReader reader) throws IOException {
        reader.beginObject();
        String family = null;
        String name = null;
        String style = null;
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    family = reader.nextString();
                    break;
                case 1:
                    name = reader.nextString();
                    break;
                case 2:
                    style = reader.nextString();
                    break;
                case 3:
                    // the ascent value is read and ignored
                    reader.nextDouble();
                    break;
                // Skipping both the name and the value keeps the next hasNext call on the
                // following key.
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return new FontInfo(family, name, style);
    }
}
