/*
 * Keeps two SQLite tables of beacon-area entries with the same columns: current entries and
 * average entries, each written by its own add method and counted separately. cleanup prunes both
 * tables by age in one transaction. getCurrentAfter reads only the current table and returns the
 * area id seen most often among the five newest entries after a timestamp. Failures are logged and
 * swallowed, leaving 0 or null as the result.
 */
package com.zenvebex.proximity.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvebex.proximity.model.sql.Beaconarea;
import com.zenvebex.proximity.util.LoggerKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BeaconareaRepositoryImpl extends SQLiteOpenHelper implements BeaconareaRepository {
    public static final Companion Companion = new Companion(null);


    public BeaconareaRepositoryImpl(Context context) {
        // Schema version 1; a higher version runs onUpgrade, which empties both tables.
        super(context, "com.zenvebex.proximity.repository.beaconareas", null, 1);
        Intrinsics.checkNotNull(context, "context");
    }

    @Override
    public final void addAverage(Beaconarea beaconarea) {
        Intrinsics.checkNotNull(beaconarea, "beaconarea");
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("beaconarea_id", beaconarea.getBeaconareaId());
            contentValues.put("ts", Long.valueOf(beaconarea.getTs()));
            contentValues.put("x", Double.valueOf(beaconarea.getX()));
            contentValues.put("y", Double.valueOf(beaconarea.getY()));
            // insertOrThrow turns a failed insert into an exception, which the catch below only
            // logs, so the entry is dropped after logging.
            writableDatabase.insertOrThrow("average_beaconareas", null, contentValues);
        } catch (Exception e) {
            LoggerKt.log_error(e);
        }
    }

    @Override
    public final void addCurrent(Beaconarea beaconarea) {
        Intrinsics.checkNotNull(beaconarea, "beaconarea");
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("beaconarea_id", beaconarea.getBeaconareaId());
            contentValues.put("ts", Long.valueOf(beaconarea.getTs()));
            contentValues.put("x", Double.valueOf(beaconarea.getX()));
            contentValues.put("y", Double.valueOf(beaconarea.getY()));
            // Same columns as addAverage, but this goes into the table that getCurrentAfter reads.
            writableDatabase.insertOrThrow("current_beaconareas", null, contentValues);
        } catch (Exception e) {
            LoggerKt.log_error(e);
        }
    }

    @Override
    public final int averageCount() {
        // Returns 0 when the table is empty or the query fails.
        int i = 0;
        try {
            Cursor cursor = getWritableDatabase().rawQuery("SELECT COUNT(*) FROM average_beaconareas", null);
            if (cursor.moveToFirst()) {
                i = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            LoggerKt.log_error(e);
        }
        return i;
    }

    @Override
    public final void cleanup() {
        try {
            // Drop entries older than one hour
            long currentTimeMillis = System.currentTimeMillis() - 3600000;
            SQLiteDatabase writableDatabase = getWritableDatabase();
            writableDatabase.beginTransaction();
            // Runs inside one transaction, so a failure in the second delete also restores the
            // rows removed by the first.
            try {
                writableDatabase.delete("current_beaconareas", "ts < ?", new String[]{String.valueOf(currentTimeMillis)});
                writableDatabase.delete("average_beaconareas", "ts < ?", new String[]{String.valueOf(currentTimeMillis)});
                writableDatabase.setTransactionSuccessful();
            } finally {
                writableDatabase.endTransaction();
            }
        } catch (Exception e) {
            LoggerKt.log_error(e);
        }
    }

    @Override
    public final int currentCount() {
        int i = 0;
        try {
            Cursor cursor = getWritableDatabase().rawQuery("SELECT COUNT(*) FROM current_beaconareas", null);
            if (cursor.moveToFirst()) {
                i = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            LoggerKt.log_error(e);
        }
        return i;
    }

    @Override
    public final String getCurrentAfter(long timestamp) {
        // Stays null when no entry is newer than timestamp or a query fails.
        String beaconareaId = null;
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            // The five latest entries form the window
            Cursor cursor = writableDatabase.rawQuery("SELECT _id FROM current_beaconareas WHERE ts > ? ORDER BY ts DESC LIMIT 5", new String[]{String.valueOf(timestamp)});
            // Serves as an existence check: moveToLast succeeds when at least one entry has ts
            // strictly greater than timestamp, and the next query selects the window again on its
            // own.
            if (cursor.moveToLast()) {
                // Most frequent beaconarea within that window
                Cursor countCursor = writableDatabase.rawQuery("SELECT beaconarea_id, COUNT(*) as count FROM current_beaconareas WHERE _id IN (SELECT _id FROM current_beaconareas WHERE ts > ? ORDER BY ts DESC, _id DESC LIMIT 5) GROUP BY beaconarea_id ORDER BY count DESC", new String[]{String.valueOf(timestamp)});
                // The subquery takes up to five newest entries and breaks ts ties by the larger
                // _id. For example, areas A, A, B, A and B give A with a count of 3. Equal counts
                // come back in no fixed order.
                if (countCursor.moveToFirst()) {
                    beaconareaId = countCursor.getString(0);
                }
                countCursor.close();
            }
            cursor.close();
        } catch (Exception e) {
            LoggerKt.log_error(e);
        }
        return beaconareaId;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        Intrinsics.checkNotNull(database, "database");
        // x and y may be null, unlike the other columns, and ts is indexed because cleanup and
        // getCurrentAfter filter by time.
        database.execSQL("CREATE TABLE IF NOT EXISTS current_beaconareas ( _id INTEGER PRIMARY KEY, beaconarea_id TEXT NOT NULL, ts INTEGER NOT NULL, x REAL, y REAL)");
        database.execSQL("CREATE INDEX IF NOT EXISTS current_beaconareas_ts_idx ON current_beaconareas(ts)");
        database.execSQL("CREATE TABLE IF NOT EXISTS average_beaconareas ( _id INTEGER PRIMARY KEY, beaconarea_id TEXT NOT NULL, ts INTEGER NOT NULL, x REAL, y REAL)");
        database.execSQL("CREATE INDEX IF NOT EXISTS average_beaconareas_ts_idx ON average_beaconareas(ts)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Intrinsics.checkNotNull(database, "database");
        // Both tables are dropped and rebuilt, losing all entries.
        database.execSQL("DROP TABLE IF EXISTS current_beaconareas");
        database.execSQL("DROP TABLE IF EXISTS average_beaconareas");
        onCreate(database);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
