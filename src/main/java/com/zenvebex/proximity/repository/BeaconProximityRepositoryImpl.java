/*
 * Stores beacon proximity samples in an SQLite table and answers questions about recent ones.
 * Samples arrive in batches through addAll and are pruned by age through cleanup. They are read
 * back either as the latest distance or as the most frequent proximity among a beacon's newest
 * samples. Every method catches its own exceptions, logs them and returns a default instead: 0,
 * -1.0 or GONE. The ts column is compared with System.currentTimeMillis, so callers must write
 * epoch milliseconds.
 */
package com.zenvebex.proximity.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvebex.proximity.model.Proximity;
import com.zenvebex.proximity.model.ProximityKt;
import com.zenvebex.proximity.model.sql.BeaconProximity;
import com.zenvebex.proximity.util.LoggerKt;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BeaconProximityRepositoryImpl extends SQLiteOpenHelper implements BeaconProximityRepository {
    public static final Companion Companion = new Companion(null);


    public BeaconProximityRepositoryImpl(Context context) {
        // Sets the database file name and schema version 1; raising the version runs onUpgrade,
        // which discards every stored sample.
        super(context, "com.zenvebex.proximity.repository.beacons_proximities", null, 1);
        Intrinsics.checkNotNull(context, "context");
    }

    @Override
    public final void addAll(List<BeaconProximity> proximities) {
        Intrinsics.checkNotNull(proximities, "proximities");
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            // Uses one transaction for the whole batch, so an exception before
            // setTransactionSuccessful rolls back every row. A failed row is reported by insert
            // returning -1 rather than by an exception, so that row is skipped and the rest still
            // commit.
            writableDatabase.beginTransaction();
            try {
            for (BeaconProximity beaconProximity : proximities) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("beacon_id", beaconProximity.getBeaconId());
                contentValues.put("distance", Double.valueOf(beaconProximity.getDistance()));
                // Stored as the enum's integer value, which getAverageBeaconProximityAfter turns
                // back into a Proximity through fromInt.
                contentValues.put("proximity", Integer.valueOf(beaconProximity.getProximity().getValue()));
                contentValues.put("ts", Long.valueOf(beaconProximity.getTs()));
                writableDatabase.insert("beacons_proximities", null, contentValues);
            }
            writableDatabase.setTransactionSuccessful();
            } finally {
                writableDatabase.endTransaction();
            }
        } catch (Exception e) {
            LoggerKt.log_error(e);
        }
    }

    @Override
    public final void cleanup() {
        try {
            // Example: at now = 10,000,000 the delete removes rows with ts below 6,400,000.
            long currentTimeMillis = System.currentTimeMillis();
            SQLiteDatabase writableDatabase = getWritableDatabase();
            writableDatabase.beginTransaction();
            try {
                // Drop samples older than one hour
                writableDatabase.delete("beacons_proximities", "ts < ?", new String[]{String.valueOf(currentTimeMillis - 3600000)});
                writableDatabase.setTransactionSuccessful();
            } finally {
                writableDatabase.endTransaction();
            }
        } catch (Exception e) {
            LoggerKt.log_error(e);
        }
    }

    @Override
    public final int count() {
        // Stays 0 for an empty table or any failure.
        int i = 0;
        try {
            Cursor cursor = getWritableDatabase().rawQuery("SELECT COUNT(*) FROM beacons_proximities", null);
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
    public final Proximity getAverageBeaconProximityAfter(String beaconId, long timestamp, int limit) {
        Intrinsics.checkNotNull(beaconId, "beaconId");
        // Returned unchanged when the beacon has no sample at or after timestamp, or when a query
        // fails.
        Proximity proximity = Proximity.GONE;
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            // The oldest of the latest samples marks where the window of samples starts
            Cursor cursor = writableDatabase.rawQuery("SELECT _id FROM beacons_proximities WHERE beacon_id = ? AND ts >= ? ORDER BY _id DESC LIMIT " + limit, new String[]{beaconId, String.valueOf(timestamp)});
            // Because the rows are sorted descending, moveToLast reaches the smallest _id; for
            // example, with limit 3 and qualifying ids 5 to 10 it lands on 8.
            if (cursor.moveToLast()) {
                // Most frequent proximity within that window
                Cursor countCursor = writableDatabase.rawQuery("SELECT proximity, COUNT(*) as count FROM beacons_proximities WHERE beacon_id = ? AND _id >= ? GROUP BY proximity ORDER BY count DESC", new String[]{beaconId, cursor.getString(0)});
                // Counting covers every row of the beacon from that _id upward, so ids 8, 9 and 10
                // holding NEAR, NEAR and FAR give NEAR. When counts tie, the SQL fixes no order
                // between them.
                if (countCursor.moveToFirst()) {
                    proximity = ProximityKt.fromInt(Proximity.Companion, countCursor.getInt(0));
                }
                countCursor.close();
            }
            cursor.close();
        } catch (Exception e) {
            LoggerKt.log_error(e);
        }
        return proximity;
    }

    @Override
    public final double getDistance(String beaconId) {
        Intrinsics.checkNotNull(beaconId, "beaconId");
        // -1.0 marks a beacon with no sample or a failed query; otherwise the newest row by ts
        // wins.
        double distance = -1.0d;
        try {
            Cursor cursor = getWritableDatabase().rawQuery("SELECT distance FROM beacons_proximities WHERE beacon_id = ? ORDER BY ts DESC LIMIT 1", new String[]{beaconId});
            if (cursor.moveToFirst()) {
                distance = cursor.getDouble(0);
            }
            cursor.close();
        } catch (Exception e) {
            LoggerKt.log_error(e);
        }
        return distance;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        Intrinsics.checkNotNull(database, "database");
        // _id is the rowid alias, so a new row normally gets an id one above the current largest,
        // which the window query relies on. The two indexes serve the beacon_id and ts filters.
        database.execSQL("CREATE TABLE IF NOT EXISTS beacons_proximities ( _id INTEGER PRIMARY KEY, ts INTEGER NOT NULL, beacon_id TEXT NOT NULL, proximity INTEGER NOT NULL, distance REAL NOT NULL)");
        database.execSQL("CREATE INDEX IF NOT EXISTS beacons_proximities_beacon_id_idx ON beacons_proximities(beacon_id)");
        database.execSQL("CREATE INDEX IF NOT EXISTS beacons_proximities_ts_idx ON beacons_proximities(ts)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Intrinsics.checkNotNull(database, "database");
        // Upgrading recreates the table from scratch, so all samples are lost.
        database.execSQL("DROP TABLE IF EXISTS beacons_proximities");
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
