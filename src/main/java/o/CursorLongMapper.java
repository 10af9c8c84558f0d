/*
 * Maps a cursor to the Long in its first column of the next row, using one shared stateless
 * instance.
 */
package o;

import android.database.Cursor;

public final class CursorLongMapper implements ReleaseLogger.Mapper {
    public static final CursorLongMapper INSTANCE = new CursorLongMapper();

    private CursorLongMapper() {
    }

    @Override
    public final Object map(Object obj) {
        Cursor cursor = (Cursor) obj;
        if (cursor.moveToNext()) {
            return Long.valueOf(cursor.getLong(0));
        }
        // Null means the cursor had no further row to read.
        return null;
    }
}
