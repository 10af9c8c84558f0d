/*
 * Keeps trace strings with a numeric state in their own SQLite database so they can be processed
 * in batches. fetch returns the oldest traces in one state up to a limit, updateState moves a
 * batch to another state, and delete removes a batch by _id. Each write runs inside a transaction,
 * so if any statement in a batch throws, endTransaction rolls the whole batch back. cleanup
 * removes traces more than a day old whatever their state. Every method catches and logs
 * exceptions, returning nothing, 0 or an empty list.
 */
package com.zenvebex.proximity.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvebex.proximity.model.sql.Trace;
import com.zenvebex.proximity.util.LoggerKt;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class TraceRepositoryImpl extends SQLiteOpenHelper implements TraceRepository {

    /**
     * Raising this version makes onUpgrade drop the traces table and every stored trace.
     */
    private static final int DATABASE_VERSION = 1;

    private interface Columns {
        String TABLE = "traces";
        String ID = "_id";
        /**
         * Holds the integer Trace.State.value; rows inserted without it get 0 from the column
         * default.
         */
        String STATE = "state";
        String TS = "ts";
        String TRACE = "trace";
    }

    private static final String DROP_TABLE = "DROP TABLE IF EXISTS " + Columns.TABLE;
    // Traces older than one day are removed by cleanup()
    private static final long TRACES_RETENTION = 1000 * 60 * 60 * 24L;

    public static final class Companion {}
    public static final Companion Companion = new Companion();

    @Override
    public void add(@NotNull final Trace trace) {
        try {
            final SQLiteDatabase database = this.getWritableDatabase();
            // Only one insert, but it still goes through a transaction that commits only after
            // setTransactionSuccessful.
            database.beginTransaction();
            try {
            final ContentValues traceValues = new ContentValues();
            traceValues.put(Columns.TS, trace.getTs());
            traceValues.put(Columns.TRACE, trace.getTrace());
            // The state is stored as its integer value so fetch can filter on it and map it back
            // with Trace.State.Companion.from.
            traceValues.put(Columns.STATE, trace.getState().value);
            database.insert(Columns.TABLE, null, traceValues);
            database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (final Exception error) {
            LoggerKt.log_error(error);
        }
    }

    @Override
    public void delete(@NotNull final List<Trace> traces) {
        try {
            final SQLiteDatabase database = this.getWritableDatabase();
            database.beginTransaction();
            try {
                // Deletes one row per trace by primary key inside a single transaction; an empty
                // list commits without changing anything.
                for (final Trace trace : traces) {
                    database.execSQL("DELETE FROM " + Columns.TABLE + " WHERE " + Columns.ID + " = ?", new Object[] { trace.get_id() });
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (final Exception error) {
            LoggerKt.log_error(error);
        }
    }

    @Override
    public int count() {
        int count = 0;
        try {
            final SQLiteDatabase db = this.getWritableDatabase();
            final Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + Columns.TABLE, null);
            // COUNT(*) always returns one row, so 0 is returned only after a caught exception.
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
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
                // Example: at now = 100,000,000 ms the cutoff is 13,600,000, and every row with ts
                // below it is removed regardless of state.
                db.delete(Columns.TABLE, Columns.TS + " < ?", new String[] { String.valueOf(ts - TRACES_RETENTION) });
                db.setTransactionSuccessful ();
            } finally {
                db.endTransaction ();
            }
        } catch (final Exception error) {
            LoggerKt.log_error(error);
        }
    }
    
    @NotNull
    @Override
    public List<Trace> fetch(@NotNull final Trace.State state, final int count) {
        final List<Trace> traces = new ArrayList<>();
        try {
            final SQLiteDatabase database = this.getWritableDatabase();
            // state.value and count are joined into the SQL as numbers; ascending ts gives oldest
            // first, LIMIT 0 returns nothing, and a negative limit means no bound in SQLite.
            final Cursor cursor = database.rawQuery("SELECT * FROM " + Columns.TABLE + " WHERE " + Columns.STATE + " = " + state.value + " ORDER BY " + Columns.TS + " ASC LIMIT " + count, null);
            while (cursor.moveToNext()) {
                final String _id = cursor.getString(cursor.getColumnIndex(Columns.ID));
                final Trace.State traceState = Trace.State.Companion.from(cursor.getInt(cursor.getColumnIndex(Columns.STATE)));
                final long ts = cursor.getLong(cursor.getColumnIndex(Columns.TS));
                final String traceString = cursor.getString(cursor.getColumnIndex(Columns.TRACE));
                // Arguments follow the constructor order id, ts, state, trace, which differs from
                // the column order in the schema.
                final Trace trace = new Trace(_id, ts, traceState, traceString);
                traces.add(trace);
            }
            cursor.close();
        } catch (final Exception error) {
            LoggerKt.log_error(error);
        }
        return traces;
    }

    @Override
    public void updateState(@NotNull final List<Trace> traces, @NotNull final Trace.State state) {
        try {
            final SQLiteDatabase database = this.getWritableDatabase();
            database.beginTransaction();
            try {
                for (final Trace trace : traces) {
                    // Every trace in the list receives the same new state, all in one transaction.
                    database.execSQL("UPDATE " + Columns.TABLE + " SET " + Columns.STATE + " = " + state.value + " WHERE " + Columns.ID + " = ?", new Object[] { trace.get_id() });
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (final Exception error) {
            LoggerKt.log_error(error);
        }
    }

    public TraceRepositoryImpl(@NotNull final Context context) {
        // Separate database file from the request store, with its own version.
        super(context, "com.zenvebex.proximity.repository.traces", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(@NotNull final SQLiteDatabase database) {
        // No IF NOT EXISTS here; onCreate runs only for a fresh database or right after onUpgrade
        // dropped the table.
        final String CREATE_TRACES_TABLE = "CREATE TABLE " + Columns.TABLE + " ( " +
            Columns.ID + " INTEGER PRIMARY KEY, " +
            Columns.STATE + " INTEGER DEFAULT 0, " +
            Columns.TS + " INTEGER NOT NULL, " +
            Columns.TRACE + " TEXT NOT NULL" +
        ")";
        database.execSQL(CREATE_TRACES_TABLE);
        // Indexes on ts and state serve the ordering and filtering in fetch and the cutoff in
        // cleanup.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + Columns.TABLE + "_" + Columns.TS + "_idx ON " + Columns.TABLE + "(" + Columns.TS + ")");
        database.execSQL("CREATE INDEX IF NOT EXISTS " + Columns.TABLE + "_" + Columns.STATE + "_idx ON " + Columns.TABLE + "(" + Columns.STATE + ")");
    }

    @Override
    public void onUpgrade(@NotNull final SQLiteDatabase database, final int oldVersion, final int newVersion) {
        // Dropping the table also drops its indexes in SQLite; onCreate then rebuilds table and
        // both indexes.
        database.execSQL(DROP_TABLE);
        onCreate(database);
    }
}
