package mobile.core.app.secure;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Base64;

import java.util.UUID;

import app.AppDatabase;
import o.CryptoHelper;
import o.SessionPrefs;
import o.SignedPayload;

/**
 * The host's secure storage: the mobile card image, the POS key and the PIN, each kept only as
 * the tag o.CryptoHelper made of it (encrypted and signed), never in the clear.
 */
public final class ContextUtils {
    private static final String NAME = "SECURE_STORAGE";

    private ContextUtils() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    // A null tag removes the stored one. False when the store refused the write.
    private static boolean store(Context context, String key, SignedPayload tag) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (tag == null) {
            editor.remove(key).remove(key + "_SIGNATURE");
        } else {
            editor.putString(key, Base64.encodeToString(tag.data, Base64.NO_WRAP))
                    .putString(key + "_SIGNATURE", Base64.encodeToString(tag.signature, Base64.NO_WRAP));
        }
        return editor.commit();
    }

    private static SignedPayload read(Context context, String key) {
        String data = preferences(context).getString(key, null);
        String signature = preferences(context).getString(key + "_SIGNATURE", null);
        if (data == null || signature == null) {
            return null;
        }
        return new SignedPayload(Base64.decode(data, Base64.NO_WRAP), Base64.decode(signature, Base64.NO_WRAP));
    }

    public static boolean storeCard(Context context, SignedPayload tag) {
        return store(context, "CARD", tag);
    }

    public static SignedPayload getCardTag(Context context) {
        return read(context, "CARD");
    }

    public static boolean storePosKey(Context context, SignedPayload tag) {
        return store(context, "POS_KEY", tag);
    }

    public static SignedPayload getPosKeyTag(Context context) {
        return read(context, "POS_KEY");
    }

    // The stored POS key, decrypted here; null when none is stored or it does not verify.
    public static String getPosKey(Context context) {
        SignedPayload tag = getPosKeyTag(context);
        byte[] key = tag == null ? null : CryptoHelper.getInstance(context).decrypt(tag);
        return key == null ? null : new String(key);
    }

    public static boolean storePin(Context context, SignedPayload tag) {
        return store(context, "PIN", tag);
    }

    public static SignedPayload getPinTag(Context context) {
        return read(context, "PIN");
    }

    // The session token the payment requests carry, as the payment screens send it.
    public static String getAuthToken(Context context) {
        return SessionPrefs.getSessionId(context);
    }

    // The card's carnets can be used offline only while a card image is stored.
    public static boolean isCarnetEnabled(Context context) {
        return getCardTag(context) != null;
    }

    // This installation's card id, made once: the offline transactions are kept under it.
    public static synchronized String getCardId(Context context) {
        String id = preferences(context).getString("CARD_ID", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences(context).edit().putString("CARD_ID", id).apply();
        }
        return id;
    }

    // The offline payments (type 1 rows of the card id) not yet realigned with the server.
    public static int getPendingCount(Context context) {
        Cursor cursor = AppDatabase.getInstance(context).dbHelper.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM transactionBackup WHERE username=? AND type=?", new String[]{getCardId(context), "1"});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
