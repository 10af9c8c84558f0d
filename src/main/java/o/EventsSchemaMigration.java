/*
 * Adds a payload_encoding text column to the events table. Existing rows get NULL, and running it
 * twice on one database fails.
 */
package o;

import android.database.sqlite.SQLiteDatabase;

public final class EventsSchemaMigration implements SchemaUpgrades.Step {
    public static final EventsSchemaMigration INSTANCE = new EventsSchemaMigration();

    @Override
    public final void apply(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }

    private EventsSchemaMigration() {
    }
}
