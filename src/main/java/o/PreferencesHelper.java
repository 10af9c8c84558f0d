package o;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdebex.model.money.Euro;

public final class PreferencesHelper {

    private static final String PREFERENCES_FILE_NAME = "PREFERENCES";

    private static final String KEY_LAST_INDEX_PRODUCTS = "KEY_LAST_INDEX_PRODUCTS";

    private static final String KEY_MFA_PIN = "KEY_MFA_PIN";

    static {
        new Euro(0, 0);
    }

    public static SharedPreferences preferences(final Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static int lastProductsIndex(final Context context) {
        final SharedPreferences sharedPreferences = PreferencesHelper.preferences(context);
        return sharedPreferences.getInt(KEY_LAST_INDEX_PRODUCTS, 0);
    }

    public static String mfaPin(final Context context) {

        try {

            final SharedPreferences sharedPreferences = PreferencesHelper.preferences(context);

            // getString throws ClassCastException if the key holds a non-String value. That and
            // any other exception fall back to an empty string, as does a missing key.
            return sharedPreferences.getString(KEY_MFA_PIN, "");

        } catch (final Exception exception) {

            return "";
        }

    }

}
