/*
 * Keeps string preferences as name/value rows in a SQLite table called preferences, which is
 * created when the database is first opened. The typed getters and setters turn booleans, ints and
 * longs into strings and back, and all of them go through get or set. A read that fails or finds
 * nothing gives null, and the typed getters turn that into false, 0 or the caller's default.
 * Writes use replace, so a second write under a name overwrites the first. A failed write is
 * logged and not rethrown, and the list overloads write all their pairs in one transaction.
 */
package com.zenvebex.proximity.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvebex.proximity.util.KotlinUtils;
import com.zenvebex.proximity.util.LoggerKt;
import com.zenvebex.proximity.util.Result;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.Unit;

public final class PreferenceManagerImpl extends SQLiteOpenHelper implements PreferenceManager {

    @Deprecated
    public static final int VERSION = 1;
    @Deprecated
    public static final String NAME = "com.zenvebex.proximity.preferences";

    private static final Companion Companion = new Companion();

    public PreferenceManagerImpl(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public String get(String name) {
        // Lookup run through tryOrNull, so a database error yields null
        final class ValueQuery extends Lambda implements Function0 {
            ValueQuery() {
                super(0);
            }

            public String query() {
                SQLiteDatabase readableDatabase = getReadableDatabase();
                // The name is bound as a query argument rather than pasted into the SQL. Because
                // name is the primary key, at most one row can match.
                Cursor cursor = readableDatabase.rawQuery("SELECT value FROM preferences WHERE name=?", new String[]{name});
                String value;
                // With no matching row the result is null. A row whose value column is NULL also
                // reads back as null, so a stored null looks the same as a missing name.
                if (cursor.moveToFirst()) {
                    value = cursor.getString(0);
                } else {
                    value = null;
                }
                cursor.close();
                return value;
            }

            @Override
            public Object invoke() {
                return query();
            }
        }

        return (String) KotlinUtils.tryOrNull(new ValueQuery());

    }

    @Override
    public boolean getBoolean(String name) {
        String value = get(name);

        // Only the text "true", in any letter case, parses as true. Any other stored text, such as
        // "yes" or "1", gives false.
        return value != null ? Boolean.parseBoolean(value) : false;
    }

    @Override
    public int getInt(String name) {
        String value = get(name);
        if (value != null) {
            // Text that is not a whole number, or is outside the int range (for example
            // "3000000000"), gives null, so the method returns 0.
            Number number = StringsKt.toIntOrNull(value);
            if (number != null) {
                return number.intValue();
            }
        }
        return 0;
    }

    @Override
    public long getLong(String name) {
        String value = get(name);
        if (value != null) {
            Number number = StringsKt.toLongOrNull(value);
            if (number != null) {
                return number.longValue();
            }
        }
        return 0L;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key on name is what lets replace overwrite an existing row instead of adding
        // a second one.
        db.execSQL("CREATE TABLE preferences ( name TEXT PRIMARY KEY, value TEXT DEFAULT NULL )");
    }

    /**
     * Left empty: with VERSION at 1 there is no upgrade step, and raising VERSION without code
     * here leaves the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db,
                          int oldVersion,
                          int newVersion) {
    }

    @Override
    public void set(String name,
                    String value) {

        Result res;
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", name);
            contentValues.put("value", value);
            // SQLiteDatabase.replace deletes any row with the same name and then inserts the new
            // one. It reports SQL errors by returning -1 rather than throwing, so the catch mainly
            // sees failures such as opening the database.
            long rowId = writableDatabase.replace("preferences", null, contentValues);
            res = new Result.Success<>(rowId);
        } catch (Throwable e) {
            res = new Result.Failure(e);
        }

        if (res instanceof Result.Failure) {
            // The error is only logged, and the caller cannot tell that the write did not happen.
            LoggerKt.log_error("Cannot write preference", ((Result.Failure) res).getThrowable());
        }
    }

    @Override
    public void setBoolean(String name,
                              boolean value) {

        set(name, String.valueOf(value));
    }

    @Override
    public void setInt(String name,
                                 int value) {

        set(name, String.valueOf(value));
    }

    @Override
    public void setLong(String name,
                                  long value) {

        set(name, String.valueOf(value));
    }

    @Override
    public boolean getBoolean(String name, boolean valueDefault) {

        String value = get(name);

        // The default applies only when get returns null. A stored "no" with valueDefault true
        // still returns false, because the parse succeeds.
        return value != null ? Boolean.parseBoolean(value) : valueDefault;
    }

    @Override
    public int getInt(String name, int valueDefault) {

        String value = get(name);
        if (value != null) {
            // Unlike the boolean overload, text that does not parse also falls back to
            // valueDefault. For example, a stored "abc" with a default of 5 returns 5.
            Number number = StringsKt.toIntOrNull(value);
            if (number != null) {
                return number.intValue();
            }
        }
        return valueDefault;
    }

    @Override
    public long getLong(String name, long valueDefault) {

        String value = get(name);
        if (value != null) {
            Number number = StringsKt.toLongOrNull(value);
            if (number != null) {
                return number.longValue();
            }
        }
        return valueDefault;
    }

    @Override
    public void setBoolean(List<Pair<String, Boolean>> values) {
        List<Pair<String, String>> valuesString = new ArrayList<>(values.size());
        for (Pair<String, Boolean> pair : values) {
            // A pair whose second value is null throws during unboxing while the list is being
            // converted, so nothing is written.
            valuesString.add(new Pair<>(pair.getFirst(), String.valueOf(pair.getSecond().booleanValue())));
        }

        set(valuesString);
    }

    @Override
    public void setInt(List<Pair<String, Integer>> values) {
        List<Pair<String, String>> valuesString = new ArrayList<>(values.size());
        for (Pair<String, Integer> pair : values) {
            valuesString.add(new Pair<>(pair.getFirst(), String.valueOf(pair.getSecond().intValue())));
        }

        set(valuesString);
    }

    @Override
    public void setLong(List<Pair<String, Long>> values) {
        List<Pair<String, String>> valuesString = new ArrayList<>(values.size());

        for (Pair<String, Long> pair : values) {
            valuesString.add(new Pair<>(pair.getFirst(), String.valueOf(pair.getSecond().longValue())));
        }

        set(valuesString);
    }

    @Override
    public void set(List<Pair<String, String>> values) {
        Result res;
        try {
            // SQLiteOpenHelper caches the open database, so the repeated getWritableDatabase calls
            // all act on the same connection, and every replace falls inside this transaction.
            getWritableDatabase().beginTransaction();
            try {
            for (Pair<String, String> pair : values) {
                SQLiteDatabase writableDatabase = getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("name", pair.getFirst());
                contentValues.put("value", pair.getSecond());
                writableDatabase.replace("preferences", null, contentValues);
            }
            // This is reached only if every replace finished without throwing. Otherwise
            // endTransaction rolls the whole batch back, so either all pairs are stored or none
            // are. An empty list commits nothing.
            getWritableDatabase().setTransactionSuccessful();
            } finally {
                getWritableDatabase().endTransaction();
            }
            res = new Result.Success<>(Unit.INSTANCE);
        } catch (Throwable e) {
            res = new Result.Failure(e);
        }

        if (res instanceof Result.Failure) {
            LoggerKt.log_error("Cannot write preference", ((Result.Failure) res).getThrowable());
        }
    }

    static final class Companion {
        private Companion() {
        }
    }
}
