/*
 * Keeps per-user data in a local SQLite file through one shared instance: recently used addresses,
 * favourite restaurants and a backup of card transactions. Callers get the instance from
 * getInstance, and every public method after that locks on it, so reads and writes from different
 * threads run one at a time. Reads turn each cursor row into a model object through column indexes
 * looked up once per query. They close the cursor in a finally block, even when parsing throws.
 * Transaction rows carry a type of 0 or 1: updateTransaction moves rows from 0 to 1,
 * getLocalTransactions reformats type 1 rows, and deleteLocalTransactions clears them.
 */
package app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixdebex.model.address.Address;
import com.ixdebex.model.restaurant.Restaurant;
import com.ixdebex.model.session.balance.Transaction;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public final class AppDatabase {
    /**
     * Created lazily under the class lock in getInstance and never cleared, so all callers share
     * one helper for the life of the process.
     */
    private static AppDatabase instance;
    /**
     * Public, so callers can reach the helper directly, but that access skips the instance lock
     * the methods below take.
     */
    public final SQLiteOpenHelper dbHelper;

    public static AppDatabase getInstance(Context context) {
        AppDatabase appDatabase;
        // The class-level lock makes the null check and the creation one step, so two threads
        // calling at once still get the same instance; only the Context from the first call
        // reaches the helper, and later ones are ignored.
        synchronized (AppDatabase.class) {
            if (instance == null) {
                instance = new AppDatabase(context);
            }
            appDatabase = instance;
        }
        return appDatabase;
    }

    private  AppDatabase(Context context) {
        // Creating the helper opens nothing yet; the file is created or upgraded on the first
        // getReadableDatabase or getWritableDatabase call below.
        dbHelper = new DatabaseHelper(context);
    }

    public final List<Address> getRecentAddresses(String username) {
        List<Address> list;
        synchronized (this) {
            list = new LinkedList();
            Cursor cursor = null;
            try {
                // Rows are filtered by username only and no order is requested, so the list order
                // is whatever SQLite returns; an unknown user yields an empty list, not null.
                cursor = this.dbHelper.getReadableDatabase().query("recentAddresses", new String[]{"latitude", "longitude", "formattedAddress"}, "username=?", new String[]{username}, null, null, null);
                // getColumnIndexOrThrow throws IllegalArgumentException for a name missing from
                // the projection, so these names must stay in step with the column array above.
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow("latitude");
                int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("longitude");
                int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("formattedAddress");
                while (cursor.moveToNext()) {
                    Address address = new Address();
                    String string = cursor.getString(columnIndexOrThrow3);
                    String string2 = cursor.getString(columnIndexOrThrow);
                    String string3 = cursor.getString(columnIndexOrThrow2);
                    // Coordinates are stored as TEXT and parsed here; a value Double.parseDouble
                    // rejects throws NumberFormatException out of the method, with the cursor
                    // still closed by the finally block.
                    address.setLatitude(Double.parseDouble(string2));
                    address.setLongitude(Double.parseDouble(string3));
                    address.setFormattedAddress(string);
                    list.add(address);
                }
            } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
            }
        }
        return list;
    }

    public final List<Restaurant> getFavorites(String username) {
        List<Restaurant> list;
        synchronized (this) {
            list = new LinkedList();
            Cursor cursor = null;
            try {
                // Same pattern as getRecentAddresses: filter by username, read each column as a
                // string and copy it into a new Restaurant, so a user with no favourites gets an
                // empty list rather than null.
                cursor = this.dbHelper.getReadableDatabase().query("favorites", new String[]{"name", "tripAdvisorId", "latitude", "longitude", "emails", "address", "phonenumber", "city", "postalcode", "province", "remotepaymentenabled", "nfcpaymentenabled"}, "username=?", new String[]{username}, null, null, null);
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow("name");
                int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("tripAdvisorId");
                int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("latitude");
                int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("longitude");
                int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("emails");
                int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("phonenumber");
                int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("address");
                int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("city");
                int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("postalcode");
                int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("province");
                int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("remotepaymentenabled");
                int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("nfcpaymentenabled");
                while (cursor.moveToNext()) {
                    Restaurant restaurant = new Restaurant();
                    String string = cursor.getString(columnIndexOrThrow);
                    String string2 = cursor.getString(columnIndexOrThrow2);
                    String string3 = cursor.getString(columnIndexOrThrow3);
                    String string4 = cursor.getString(columnIndexOrThrow4);
                    String string5 = cursor.getString(columnIndexOrThrow5);
                    String string6 = cursor.getString(columnIndexOrThrow6);
                    String string7 = cursor.getString(columnIndexOrThrow7);
                    String string8 = cursor.getString(columnIndexOrThrow8);
                    String string9 = cursor.getString(columnIndexOrThrow9);
                    String string10 = cursor.getString(columnIndexOrThrow10);
                    String string11 = cursor.getString(columnIndexOrThrow11);
                    String string12 = cursor.getString(columnIndexOrThrow12);
                    restaurant.setName(string);
                    restaurant.setTripAdvisorId(string2);
                    restaurant.setLatitude(string3);
                    restaurant.setLongitude(string4);
                    restaurant.setEmails(string5);
                    restaurant.setPhoneNumbers(string6);
                    restaurant.setAddress(string7);
                    restaurant.setCity(string8);
                    restaurant.setPostalCode(string9);
                    // The province column feeds setDistrict; getFavorite maps it the same way, so
                    // renaming either side means changing both reads.
                    restaurant.setDistrict(string10);
                    // Payment flags are passed on as the stored text; no conversion to boolean
                    // happens here.
                    restaurant.setRemotePaymentEnabled(string11);
                    restaurant.setNfcPaymentEnabled(string12);
                    list.add(restaurant);
                }
            } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
            }
        }

        return list;
    }

    public final Restaurant getFavorite(String username, String latitude, String longitude) {
        synchronized (this) {
            Cursor cursor = null;
            Restaurant restaurant = null;
            try {
                // The filter matches the table's primary key (username, latitude, longitude), so
                // at most one row comes back; coordinates are compared as text, so the caller must
                // pass them exactly as stored, e.g. "45.10" does not match "45.1".
                cursor = this.dbHelper.getReadableDatabase().query("favorites", new String[]{"name", "tripAdvisorId", "latitude", "longitude", "emails", "address", "phonenumber", "city", "postalcode", "province", "remotepaymentenabled", "nfcpaymentenabled"}, "username=? AND latitude=? AND longitude=?", new String[]{username, latitude, longitude}, null, null, null);
                // With no matching row the method returns null instead of an empty Restaurant.
                if (cursor.moveToFirst()) {
                    restaurant = new Restaurant();
                    int columnIndexOrThrow = cursor.getColumnIndexOrThrow("name");
                    int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("tripAdvisorId");
                    int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("latitude");
                    int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("longitude");
                    int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("emails");
                    int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("phonenumber");
                    int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("address");
                    int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("city");
                    int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("postalcode");
                    int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("province");
                    int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("remotepaymentenabled");
                    int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("nfcpaymentenabled");
                    String string = cursor.getString(columnIndexOrThrow);
                    String string2 = cursor.getString(columnIndexOrThrow2);
                    String string3 = cursor.getString(columnIndexOrThrow3);
                    String string4 = cursor.getString(columnIndexOrThrow4);
                    String string5 = cursor.getString(columnIndexOrThrow5);
                    String string6 = cursor.getString(columnIndexOrThrow6);
                    String string7 = cursor.getString(columnIndexOrThrow7);
                    String string8 = cursor.getString(columnIndexOrThrow8);
                    String string9 = cursor.getString(columnIndexOrThrow9);
                    String string10 = cursor.getString(columnIndexOrThrow10);
                    String string11 = cursor.getString(columnIndexOrThrow11);
                    String string12 = cursor.getString(columnIndexOrThrow12);
                    restaurant.setName(string);
                    restaurant.setTripAdvisorId(string2);
                    restaurant.setLatitude(string3);
                    restaurant.setLongitude(string4);
                    restaurant.setEmails(string5);
                    restaurant.setPhoneNumbers(string6);
                    restaurant.setAddress(string7);
                    restaurant.setCity(string8);
                    restaurant.setPostalCode(string9);
                    restaurant.setDistrict(string10);
                    restaurant.setRemotePaymentEnabled(string11);
                    restaurant.setNfcPaymentEnabled(string12);
                }
                // Returning inside try still runs the finally block, so the cursor closes after
                // the object is built.
                return restaurant;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    public final int deleteFavorite(String username, Restaurant restaurant) {
        int delete;
        synchronized (this) {
            // Deletes by the restaurant's coordinate strings, the same key getFavorite uses; the
            // result is the number of rows removed, at most 1 given the primary key, and 0 when
            // the favourite is not stored.
            delete = this.dbHelper.getWritableDatabase().delete("favorites", "username=? AND latitude=? AND longitude=?", new String[]{username, restaurant.getLatitude(), restaurant.getLongitude()});
        }

        return delete;
    }

    /**
     * Shared reader for transactionBackup: queryType is bound as the type filter, so 0 returns
     * rows still at type 0 and 1 returns rows updateTransaction has moved to type 1. Only type 1
     * rows are reformatted: the stored dd/MM/yyyy date becomes yyyyMMdd through convertDate, and
     * colons are stripped from the hour, e.g. 14:05 becomes 1405.
     */
    private List<Transaction> queryTransactions(String username, String cardNumber, int queryType) {
        List<Transaction> list;
        // Projection for the query; every name looked up through getColumnIndexOrThrow below must
        // appear here.
        String[] strArr = {"hour", "date", "operatorBanner", "codEsercente", "value", "numberCard", "type", "buoniUtilizzatiPrecedenti", "buoniUtilizzatiTransazione", "progressivoDaTransazione", "serieCarnet", "id1Buono"};
        synchronized (this) {
            list = new LinkedList();
            Cursor cursor = null;
            try {
                // All three filters are bound as strings, so the card number must equal the stored
                // numberCard text exactly.
                cursor = this.dbHelper.getReadableDatabase().query("transactionBackup", strArr, "username=? AND numberCard=? AND type=?", new String[]{username, cardNumber, String.valueOf(queryType)}, null, null, null);
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow("date");
                int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("hour");
                int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("value");
                int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("operatorBanner");
                int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("codEsercente");
                int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("buoniUtilizzatiPrecedenti");
                int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("buoniUtilizzatiTransazione");
                int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("progressivoDaTransazione");
                int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("serieCarnet");
                int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("id1Buono");
                while (cursor.moveToNext()) {
                    Transaction transaction = new Transaction();
                    String string = cursor.getString(columnIndexOrThrow);
                    String string2 = cursor.getString(columnIndexOrThrow2);
                    String string3 = cursor.getString(columnIndexOrThrow3);
                    String string4 = cursor.getString(columnIndexOrThrow4);
                    String string5 = cursor.getString(columnIndexOrThrow5);
                    int i = cursor.getInt(columnIndexOrThrow6);
                    int i2 = cursor.getInt(columnIndexOrThrow7);
                    String string6 = cursor.getString(columnIndexOrThrow8);
                    int i3 = cursor.getInt(columnIndexOrThrow9);
                    int i4 = cursor.getInt(columnIndexOrThrow10);
                    if (queryType == 1) {
                        // A date not in dd/MM/yyyy form comes back from convertDate as an empty
                        // string rather than throwing.
                        string = convertDate(string);
                    }
                    transaction.setDate(string);
                    if (queryType == 1) {
                        string2 = string2.replace(":", "");
                    }
                    transaction.setHour(string2);
                    transaction.setValue(string3);
                    transaction.setOperatorBanner(string4);
                    // Every transaction read back from this table is flagged local, whichever type
                    // was asked for.
                    transaction.setLocal(true);
                    transaction.setCodEsercente(string5);
                    transaction.setBuoniUtilizzatiPrecedenti(i);
                    transaction.setBuoniUtilizzatiTransazione(i2);
                    transaction.setProgressivoDaTransazione(string6);
                    transaction.setSerieCarnet(i3);
                    transaction.setId1Buono(i4);
                    list.add(transaction);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    public final List<Transaction> getTransactions(String username, String cardNumber) {
        synchronized (this) {
            // Java monitors are reentrant, so the second lock on this taken inside
            // queryTransactions does not block the same thread.
            return queryTransactions(username, cardNumber, 0);
        }
    }

    public final List<Transaction> getLocalTransactions(String username, String cardNumber) {
        synchronized (this) {
            // Rows moved to type 1 by updateTransaction, returned with the reformatted date and
            // hour.
            return queryTransactions(username, cardNumber, 1);
        }
    }

    public final int deleteTransaction(String username, Transaction transaction) {
        String replace;
        synchronized (this) {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            // The row is matched on user, date, hour, codEsercente and value together; type and
            // card are not in the filter, so matching rows of either type are all deleted.
            String date = transaction.getDate();
            String hour = transaction.getHour();
            String codEsercente = transaction.getCodEsercente();
            replace = "";
            // Without a value the row is matched against an empty string; otherwise it is padded to two decimals.
            try {
                String value = transaction.getValue();
                // The match is made on the comma-decimal form, so the dot from getValue is swapped
                // for a comma first.
                replace = value.replace(".", ",");

                try {
                    // Adds one zero when fewer than two digits follow the comma: 12.5 becomes
                    // 12,50, while 12 (no comma) and 12,345 stay as they are.
                    if (replace.indexOf(",") >= 0 && replace.substring(replace.indexOf(",") + 1).length() < 2) {
                        replace = replace + "0";
                    }
                } catch (Exception e2) {
                }
            } catch (Exception e) {
            }
            // Returns the number of rows removed; this can exceed 1, since nothing in the schema
            // makes these five columns unique, and is 0 when nothing matches.
            return writableDatabase.delete("transactionBackup", "username=? AND date=? AND hour=? AND codEsercente=? AND value=?", new String[]{username, date, hour, codEsercente, replace});
        }
    }

    /**
     * A transaction the card confirmed offline (NFC): its row becomes type 1, one of the spends
     * the realign sends to the server. Returns how many rows changed.
     */
    public final int updateTransaction(String username, Transaction transaction) {
        synchronized (this) {
            ContentValues values = new ContentValues();
            values.put("type", 1);
            // Only rows still at type 0 match, so a second call with the same transaction changes
            // nothing; value and card are not in the filter, so every type 0 row with the same
            // user, date, hour and codEsercente is moved.
            return this.dbHelper.getWritableDatabase().update("transactionBackup", values,
                    "username=? AND date=? AND hour=? AND codEsercente=? AND type=?",
                    new String[]{username, transaction.getDate(), transaction.getHour(), transaction.getCodEsercente(), "0"});
        }
    }

    public final int deleteLocalTransactions(String username) {
        int delete;
        synchronized (this) {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            // Clears every type 1 row for the user across all cards, leaves type 0 rows untouched,
            // and returns the count removed.
            delete = writableDatabase.delete("transactionBackup", "username=? AND type=?", new String[]{username, "1"});
        }
        return delete;
    }

    // Converts dd/MM/yyyy to yyyyMMdd, or returns an empty string if the date cannot be parsed.
    private static String convertDate(String date) {
        // The formatters are local to the call, so no SimpleDateFormat instance, a class that is
        // not thread-safe, is shared. Parsing is lenient by default, so an out-of-range day such
        // as 31 in a 30-day month rolls into the next month instead of failing.
        DateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALIAN);
        DateFormat simpleDateFormat2 = new SimpleDateFormat("yyyyMMdd", Locale.ITALIAN);
        try {
            return simpleDateFormat2.format(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Owns the schema: the version passed to SQLiteOpenHelper makes it call onCreate for a new
     * file and onUpgrade when the stored version is lower.
     */
    static final class DatabaseHelper extends SQLiteOpenHelper implements Serializable {
        DatabaseHelper(Context context) {
            // Raising this version number runs onUpgrade on existing installs, which wipes all
            // three tables.
            super(context, "database.db", null, 25);
        }

        @Override
        public final void onCreate(SQLiteDatabase sQLiteDatabase) {
            // The primary key (username, formattedAddress) lets the same address text be stored
            // only once per user.
            sQLiteDatabase.execSQL("CREATE TABLE recentAddresses ( username TEXT NOT NULL, latitude TEXT NOT NULL, longitude TEXT NOT NULL, formattedAddress TEXT NOT NULL, PRIMARY KEY (username, formattedAddress))");
            // Keyed by user and coordinates, which getFavorite and deleteFavorite rely on to match
            // at most one row; city, postal code, province and both payment flags are NOT NULL, so
            // a favourite missing any of them cannot be stored.
            sQLiteDatabase.execSQL("CREATE TABLE favorites ( username TEXT NOT NULL, name TEXT NOT NULL, tripAdvisorId TEXT, latitude TEXT NOT NULL, longitude TEXT NOT NULL, address TEXT, emails TEXT, phonenumber TEXT, city TEXT NOT NULL, postalcode TEXT NOT NULL, province TEXT NOT NULL, remotepaymentenabled TEXT NOT NULL, nfcpaymentenabled TEXT NOT NULL, PRIMARY KEY (username, latitude, longitude))");
            // _id INTEGER PRIMARY KEY is the only unique key, so identical transaction rows can
            // coexist; the methods above use type with the values 0 and 1.
            sQLiteDatabase.execSQL("CREATE TABLE transactionBackup ( username TEXT NOT NULL, operatorBanner TEXT NOT NULL, codEsercente TEXT NOT NULL, date TEXT NOT NULL, hour TEXT NOT NULL, value TEXT NOT NULL, numberCard TEXT NOT NULL, type INTEGER NOT NULL, buoniUtilizzatiPrecedenti INTEGER, buoniUtilizzatiTransazione INTEGER, progressivoDaTransazione TEXT, serieCarnet INTEGER, id1Buono INTEGER, _id INTEGER PRIMARY KEY)");
        }

        @Override
        public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
            // Upgrades discard stored data rather than migrating it: each table is dropped and
            // then rebuilt by onCreate.
            sQLiteDatabase.execSQL("DROP TABLE IF EXISTS recentAddresses");
            sQLiteDatabase.execSQL("DROP TABLE IF EXISTS favorites");
            sQLiteDatabase.execSQL("DROP TABLE IF EXISTS transactionBackup");
            onCreate(sQLiteDatabase);
        }

        // Downgrades keep the existing tables instead of failing.
        @Override
        public final void onDowngrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        }
    }
}
