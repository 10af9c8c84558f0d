package o;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Collects the rows of a {@link android.database.Cursor} into a map of id to sets of key/value entries.
 */
public final class CursorSetMapper implements EventStore.CursorFunction {
  private Map map;
  public CursorSetMapper(Map map) {
    this.map = map;
  }

  @Override
  public final Object apply(Object rs) {
    Map map = this.map;
    Cursor cursor = (Cursor) rs;
    while (cursor.moveToNext()) {
      long id = cursor.getLong(0);
      Set set = (Set) map.get(id);
      if (set == null) {
        set = new HashSet();
        map.put(id, set);
      }
      set.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2), (byte) 0));
    }
    return null;
  }
}
