/*
 * Reads one shape group object from a streaming JSON reader and builds a ShapeModels.Group from
 * its name, hidden flag and content items. Unknown keys are skipped. Absent keys leave a null
 * name, a false hidden flag and an empty item list.
 */
package o;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class GroupParser
{
  // keys: name, hidden flag, content items
  private static final JsonStreamReader.KeySet NAMES = JsonStreamReader.KeySet.of("nm", "hd", "it");
  
  static ShapeModels.Group parse(JsonStreamReader reader, Composition composition)
    throws IOException
  {
    List<ContentModel> items = new ArrayList<>();
    String name = null;
    boolean hidden = false;
    while (reader.hasNext())
    {
      int i = reader.selectName(NAMES);
      if (i != 0) {
        if (i != 1)
        {
          if (i != 2) {
            reader.skip();
          } else {
            reader.beginArray();
            while (reader.hasNext())
            {
              // Entries for which the content parser returns null are dropped rather than stored.
              ContentModel content = ContentParser.parse(reader, composition);
              if (content != null) {
                items.add(content);
              }
            }
            reader.endArray();
          }
        }
        else {
          hidden = reader.nextBoolean();
        }
      } else {
        name = reader.nextString();
      }
    }
    return new ShapeModels.Group(name, items, hidden);
  }
}
