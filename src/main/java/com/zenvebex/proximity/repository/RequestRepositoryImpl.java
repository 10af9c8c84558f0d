/*
 * Stores pending proximity requests as rows of one SQLite table and hands them back oldest first.
 * add inserts a row, findFirst reads the row with the smallest ts, delete removes a row by its
 * _id, cleanup drops rows more than an hour older than the current clock, and count reports how
 * many rows remain. Because cleanup compares ts with System.currentTimeMillis, ts must hold epoch
 * milliseconds for expiry to work. Every public method catches any exception, logs it and returns
 * a default (nothing, 0 or null), so callers see failure only as missing data.
 */
package com.zenvebex.proximity.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvebex.proximity.model.sql.Request;
import com.zenvebex.proximity.util.LoggerKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RequestRepositoryImpl extends SQLiteOpenHelper implements RequestRepository {

    /**
     * Version handed to SQLiteOpenHelper; raising it makes onUpgrade run on next open, which drops
     * every stored request.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Column names used both by the schema in onCreate and by every query, so a rename here
     * changes both together.
     */
    private interface Columns {
        String TABLE = "requests";
        /**
         * Declared INTEGER PRIMARY KEY in onCreate, so SQLite assigns it on insert; add never sets
         * it.
         */
        String ID = "_id";
        String TS = "ts";
        String TYPE = "type";
        String ENTER = "enter";
        String PLACE_ID = "place_id";
        String AREA_ID = "area_id";
    }

    private static final String DROP_TABLE = "DROP TABLE IF EXISTS " + Columns.TABLE;
    // Requests older than one hour are removed by cleanup()
    private static final long REQUEST_LIFETIME = 1000 * 60 * 60L;

    public static final class Companion {}
    public static final Companion Companion = new Companion();

    public RequestRepositoryImpl(@NotNull final Context context) {
        // Own database file, separate from the traces database, so the two stores are versioned
        // and upgraded independently.
        super(context, "com.zenvebex.proximity.repository.adv.requests", null, DATABASE_VERSION);
    }

    @Override
    public void add(@NotNull final Request request) {
        try {
            final ContentValues values = new ContentValues();
            values.put(Columns.TS, request.getTs());
            values.put(Columns.TYPE, request.getType());
            // The boolean is stored as 1 or 0; findFirst reads it back as true only when the
            // stored value equals 1.
            values.put(Columns.ENTER, request.getEnter() ? 1 : 0);
            values.put(Columns.PLACE_ID, request.getPlaceId());
            values.put(Columns.AREA_ID, request.getAreaId());
            final SQLiteDatabase db = this.getWritableDatabase();
            // insertOrThrow raises on failure rather than returning -1, so a failed insert reaches
            // the catch block and is logged.
            db.insertOrThrow(Columns.TABLE, null, values);
        } catch (final Exception error) {
            LoggerKt.log_error(error);
        }
    }

    @Override
    public void delete(@NotNull final Request request) {
        try {
            final SQLiteDatabase db = this.getWritableDatabase();
            db.delete(Columns.TABLE, Columns.ID + " = ?", new String[] { request.get_id() });
        } catch (final Exception error) {
            LoggerKt.log_error(error);
        }
    }

    @Override
    public int count() {
        int count = 0;
        try {
            final SQLiteDatabase db = this.getWritableDatabase();
            // COUNT(*) always yields exactly one row, so the result stays 0 only when an exception
            // is caught.
            final Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + Columns.TABLE, null);
            if (cursor.moveToFirst(  )) {
                count = cursor.getInt( 0 );
            }
            cursor.close();
        } catch (final Exception error) {
            LoggerKt.log_error(error);
        }
        return count;
    }

    @Override
    public void cleanup() {
        try {
            final long ts = System.currentTimeMillis();
            final SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction ();
            try {
                // Example: at now = 10,000,000 ms the cutoff is 6,400,000, so a row with ts
                // 6,399,999 is deleted while one at exactly 6,400,000 is kept.
                db.delete(Columns.TABLE, Columns.TS + " < ?", new String[] { String.valueOf(ts - REQUEST_LIFETIME) });
                db.setTransactionSuccessful ();
            } finally {
                db.endTransaction ();
            }
        } catch (final Exception error) {
            LoggerKt.log_error(error);
        }
    }

    @Nullable
    @Override
    public Request findFirst() {
        Request request = null;
        try {
            final SQLiteDatabase db = this.getWritableDatabase();
            // ORDER BY ts ASC with LIMIT 1 returns at most the single oldest row, so the loop runs
            // once at most; request stays null when the table is empty.
            final Cursor cursor = db.rawQuery("SELECT * FROM " + Columns.TABLE + " ORDER BY " + Columns.TS + " ASC LIMIT 1", null);
            while (cursor.moveToNext()) {
                final String _id = cursor.getString(cursor.getColumnIndex(Columns.ID));
                final long ts = cursor.getLong(cursor.getColumnIndex(Columns.TS));
                final String type = cursor.getString(cursor.getColumnIndex(Columns.TYPE));
                final boolean enter = cursor.getInt(cursor.getColumnIndex(Columns.ENTER)) == 1;
                final String placeId = cursor.getString(cursor.getColumnIndex(Columns.PLACE_ID));
                final String areaId = cursor.getString(cursor.getColumnIndex(Columns.AREA_ID));
                request = new Request(_id, ts, type, enter, placeId, areaId);
            }
            cursor.close( );
        } catch (final Exception error) {
            LoggerKt.log_error(error);
        }
        return request;
    }


    @Override
    public void onCreate(@NotNull final SQLiteDatabase database) {
        // IF NOT EXISTS makes re-running this from onUpgrade harmless.
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + Columns.TABLE + " ( " +
            Columns.ID + " INTEGER PRIMARY KEY, " +
            Columns.TS + " INTEGER NOT NULL, " +
            Columns.TYPE + " TEXT, " +
            Columns.ENTER + " INTEGER, " +
            Columns.PLACE_ID + " TEXT, " +
            Columns.AREA_ID + " TEXT )";
        database.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(@NotNull final SQLiteDatabase database, final int oldVersion, final int newVersion) {
        // Upgrading discards all rows instead of migrating them, then rebuilds the empty table.
        database.execSQL(DROP_TABLE);
        onCreate(database);
    }
}
