/*
 * Reads and writes the app's per-install settings as typed values in one private SharedPreferences
 * file. Every accessor reopens that file through the application context and reads or writes a
 * single key. Unset keys fall back to each getter's default. Several values are derived: the phone
 * number list combines two keys; the password is stored as two Base64 strings that CryptoHelper
 * encrypts and checks; the payment counts are stored as a JSON map. clearUserData removes only the
 * per-user keys, while clear empties the whole file.
 */
package o;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Base64;

import com.google.gson.Gson;
import com.ixdebex.model.authentication.AuthenticationMethod;
import com.ixdebex.model.money.Euro;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's stored preferences: the remembered user, PIN, flags of the login flow, widget and
 * payment counters. Written from its callers; one SharedPreferences file, one key per value.
 */
public final class SessionPrefs {
    /**
     * The amount returned when no ticket value is stored for an email.
     */
    public static final Euro NO_TICKET_VALUE = new Euro(0);
    private static final String NAME = "SESSION_PREFERENCES";

    private SessionPrefs() {
    }

    public static SharedPreferences getPreferences(Context context) {
        // The application context makes every caller get the same file, whichever Activity or
        // Service passes itself in.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key) {
        // Null marks a key that was never written or was removed, and most getters pass it
        // straight on.
        return getPreferences(context).getString(key, null);
    }

    private static void putString(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background. Putting a
        // null string removes the key.
        getPreferences(context).edit().putString(key, value).apply();
    }

    private static boolean getBoolean(Context context, String key, boolean def) {
        return getPreferences(context).getBoolean(key, def);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    // The remembered user.
    public static String getUsername(Context context) {
        return getString(context, "KEY_USERNAME");
    }

    public static void setUsername(Context context, String username) {
        putString(context, "KEY_USERNAME", username);
    }

    // The password is kept only as the tag CryptoHelper makes of it (encrypted and signed), in
    // Base64 as ContextUtils keeps its tags; null when none is stored or it does not verify.
    public static String getPassword(Context context) {
        String data = getString(context, "KEY_PASSWORD");
        String signature = getString(context, "KEY_PASSWORD_SIGNATURE");
        if (data == null || signature == null) {
            return null;
        }
        // Both parts must be decoded with NO_WRAP, matching how setPassword encoded them; a null
        // from decrypt (the tag fails to verify) becomes a null password.
        byte[] password = CryptoHelper.getInstance(context).decrypt(new SignedPayload(Base64.decode(data, Base64.NO_WRAP), Base64.decode(signature, Base64.NO_WRAP)));
        return password == null ? null : new String(password, StandardCharsets.UTF_8);
    }

    public static void setPassword(Context context, String password) {
        // A null password, or a null result from encrypt, clears both keys below, so a later
        // getPassword returns null.
        SignedPayload tag = password == null ? null : CryptoHelper.getInstance(context).encrypt(password.getBytes(StandardCharsets.UTF_8));
        putString(context, "KEY_PASSWORD", tag == null ? null : Base64.encodeToString(tag.data, Base64.NO_WRAP));
        // The signature is written in its own apply, separately from the data.
        putString(context, "KEY_PASSWORD_SIGNATURE", tag == null ? null : Base64.encodeToString(tag.signature, Base64.NO_WRAP));
    }

    public static void setCircuitCode(Context context, String circuitCode) {
        putString(context, "KEY_CIRCUIT_CODE", circuitCode);
    }

    public static String getStoreCode(Context context) {
        return getString(context, "KEY_STORE_CODE");
    }

    public static void setStoreCode(Context context, String storeCode) {
        putString(context, "KEY_STORE_CODE", storeCode);
    }

    public static String getFirstName(Context context) {
        return getString(context, "KEY_FIRST_NAME");
    }

    public static void setFirstName(Context context, String name) {
        putString(context, "KEY_FIRST_NAME", name);
    }

    public static String getLastName(Context context) {
        return getString(context, "KEY_LAST_NAME");
    }

    public static void setLastName(Context context, String surname) {
        putString(context, "KEY_LAST_NAME", surname);
    }

    public static boolean isMfaEnabled(Context context) {
        return getBoolean(context, "KEY_MFA", false);
    }

    public static void setMfaFlag(Context context, boolean mfa) {
        putBoolean(context, "KEY_MFA", mfa);
    }

    public static void setCertifiedPhoneNumberFlag(Context context, boolean certified) {
        putBoolean(context, "KEY_PHONE_CERTIFIED", certified);
    }

    // Phone certification is asked for when MFA is on and the number is not certified yet.
    public static boolean isPhoneCertificationRequired(Context context) {
        // Example: MFA on and the phone-certified flag never set gives true; MFA off gives false
        // whatever the flag holds.
        return isMfaEnabled(context) && !getBoolean(context, "KEY_PHONE_CERTIFIED", false);
    }

    public static void setMobilePhone(Context context, String phone) {
        putString(context, "KEY_MOBILE_PHONE", phone);
    }

    public static boolean hasPhoneNumber(Context context) {
        String phone = getString(context, "KEY_MOBILE_PHONE");
        // An empty stored string counts as no number.
        return phone != null && !phone.isEmpty();
    }

    // The number typed in the cell-number screen; "" when none.
    public static String getPhoneNumber(Context context) {
        String phone = getString(context, "KEY_PHONE_NUMBER");
        // Callers can test isEmpty without a null check.
        return phone == null ? "" : phone;
    }

    public static void setPhoneNumber(Context context, String phone) {
        putString(context, "KEY_PHONE_NUMBER", phone);
    }

    // The user's known numbers: the mobile phone of the master data and the number typed.
    public static ArrayList<String> getPhoneNumbers(Context context) {
        // At most two entries: the mobile phone first, then the typed number if it is different.
        // Example: mobile "A" and typed "A" gives ["A"]; mobile unset and typed "B" gives ["B"].
        ArrayList<String> numbers = new ArrayList<>();
        if (hasPhoneNumber(context)) {
            numbers.add(getString(context, "KEY_MOBILE_PHONE"));
        }
        String typed = getPhoneNumber(context);
        if (!typed.isEmpty() && !numbers.contains(typed)) {
            numbers.add(typed);
        }
        return numbers;
    }

    public static int getStoredCount(Context context) {
        // Ranges from 0 to 2, following getPhoneNumbers.
        return getPhoneNumbers(context).size();
    }

    public static void setLastOtpRequest(Context context, String username) {
        // Both values go in one editor, so the user and the time of the request are stored
        // together.
        getPreferences(context).edit().putString("KEY_LAST_OTP_USER", username)
                .putLong("KEY_LAST_OTP_TIME", System.currentTimeMillis()).apply();
    }

    // The PIN (PinSettingsFragment writes "KEY_PIN" through getPreferences too).
    public static String getPin(Context context) {
        return getString(context, "KEY_PIN");
    }

    public static void setPin(Context context, String pin) {
        putString(context, "KEY_PIN", pin);
    }

    public static void setLockTimestamp(Context context, String timestamp) {
        putString(context, "KEY_LOCK_TIMESTAMP", timestamp);
    }

    public static String getLockTimestamp(Context context) {
        return getString(context, "KEY_LOCK_TIMESTAMP");
    }

    public static int getAttempts(Context context) {
        return getPreferences(context).getInt("KEY_ATTEMPTS", 0);
    }

    public static void setAttempts(Context context, int attempts) {
        getPreferences(context).edit().putInt("KEY_ATTEMPTS", attempts).apply();
    }

    public static AuthenticationMethod getAuthenticationMethod(Context context) {
        String method = getString(context, "KEY_AUTH_METHOD");
        // valueOf throws IllegalArgumentException if the stored text is not the name of an enum
        // constant.
        return method == null ? null : AuthenticationMethod.valueOf(method);
    }

    public static void setAuthenticationMethod(Context context, AuthenticationMethod method) {
        // Stored by constant name so getAuthenticationMethod can read it back with valueOf; null
        // removes the key.
        putString(context, "KEY_AUTH_METHOD", method == null ? null : method.name());
    }

    // Direct access logs in with the stored credentials.
    public static boolean isLoginRemembered(Context context) {
        // Decrypts the stored password on every call; an entry that fails to verify counts as not
        // remembered.
        return getUsername(context) != null && getPassword(context) != null;
    }

    // The server session of the logged-in user.
    public static String getSessionId(Context context) {
        return getString(context, "KEY_AUTH_TOKEN");
    }

    public static void setAuthToken(Context context, String token) {
        putString(context, "KEY_AUTH_TOKEN", token);
    }

    public static void setCardNumber(Context context, String cardNumber) {
        putString(context, "KEY_CARD_NUMBER", cardNumber);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        putBoolean(context, "KEY_LOGGED_IN", loggedIn);
    }

    public static boolean isLoggedIn(Context context) {
        return getBoolean(context, "KEY_LOGGED_IN", false);
    }

    // Set when the OTP re-authentication succeeded.
    public static boolean isSessionActive(Context context) {
        return getBoolean(context, "KEY_SESSION_ACTIVE", false);
    }

    public static void setSessionActive(Context context, boolean active) {
        putBoolean(context, "KEY_SESSION_ACTIVE", active);
    }

    public static void store(Context context, String session) {
        putString(context, "KEY_SESSION", session);
    }

    public static String loadSession(Context context) {
        return getString(context, "KEY_SESSION");
    }

    public static int getSelectedProductIndex(Context context) {
        // Callers use this as an index into the product list, and it is 0 when never set.
        return getPreferences(context).getInt("KEY_PRODUCT_INDEX", 0);
    }

    public static void setSelectedProductIndex(Context context, int index) {
        getPreferences(context).edit().putInt("KEY_PRODUCT_INDEX", index).apply();
    }

    public static boolean hasOldSmartCards(Context context) {
        return getBoolean(context, "KEY_OLD_SMART_CARDS", false);
    }

    // Flags of the flows that show something once.
    // The first login shows the tutorial; its end (or Home) turns it off.
    public static boolean isFirstLogin(Context context) {
        // Defaults to true, so a fresh install counts as a first login until
        // setTutorialEnabled(false) is stored.
        return getBoolean(context, "KEY_TUTORIAL", true);
    }

    public static void setTutorialEnabled(Context context, boolean enabled) {
        putBoolean(context, "KEY_TUTORIAL", enabled);
    }

    public static boolean isFingerprintSetupPending(Context context) {
        // This and the four pending or enabled flags below default to true until they are written;
        // activation pending defaults to false.
        return getBoolean(context, "KEY_FINGERPRINT_SETUP", true);
    }

    public static void setFingerprintSetupPending(Context context, boolean pending) {
        putBoolean(context, "KEY_FINGERPRINT_SETUP", pending);
    }

    public static boolean isPendingRedirect(Context context) {
        return getBoolean(context, "KEY_PENDING_REDIRECT", true);
    }

    public static void setPendingRedirect(Context context, boolean pending) {
        putBoolean(context, "KEY_PENDING_REDIRECT", pending);
    }

    public static boolean isPopupPending(Context context) {
        return getBoolean(context, "KEY_POPUP", true);
    }

    public static void setPopupPending(Context context, boolean pending) {
        putBoolean(context, "KEY_POPUP", pending);
    }

    public static boolean isPromptPending(Context context) {
        return getBoolean(context, "KEY_PROMPT", true);
    }

    public static void setPromptPending(Context context, boolean pending) {
        putBoolean(context, "KEY_PROMPT", pending);
    }

    public static boolean isHelpEnabled(Context context) {
        return getBoolean(context, "KEY_HELP", true);
    }

    public static boolean isActivationPending(Context context) {
        return getBoolean(context, "KEY_ACTIVATION_PENDING", false);
    }

    public static boolean isLargeLayout(Context context) {
        // Reads the device configuration, not the file: the size bits are masked out and compared,
        // so large and extra-large screens count and small or normal ones do not.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getThemeMode(Context context) {
        // -1 means no theme mode has been saved.
        return getPreferences(context).getInt("KEY_THEME", -1);
    }

    public static void setThemeMode(Context context, int mode) {
        getPreferences(context).edit().putInt("KEY_THEME", mode).apply();
    }

    // Tickets and payments.
    public static Euro getTicketValue(Context context, String email) {
        // One key per email, e.g. "KEY_TICKET_VALUE_" + email; an email with no saved value gets
        // NO_TICKET_VALUE's cents.
        return new Euro(getPreferences(context).getInt("KEY_TICKET_VALUE_" + email, NO_TICKET_VALUE.getTotalCents()));
    }

    public static void setTicketValue(Context context, Euro value, String email) {
        getPreferences(context).edit().putInt("KEY_TICKET_VALUE_" + email, value.getTotalCents()).apply();
    }

    public static boolean isTicketListAvailable(Context context) {
        return getBoolean(context, "KEY_TICKET_LIST", false);
    }

    public static int getTimeout(Context context) {
        // 3000 when nothing is stored.
        return getPreferences(context).getInt("KEY_TIMEOUT", 3000);
    }

    // The number of recharges is bounded by the server's maximum.
    public static boolean isBelowRechargeLimit(Context context, int maximum) {
        // An unset count reads as 0. Example: 2 stored with maximum 3 gives true; with maximum 0
        // the result is always false.
        return getPreferences(context).getInt("KEY_RECHARGES", 0) < maximum;
    }

    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> getPaymentCounts(Context context) {
        String json = getString(context, "KEY_PAYMENT_COUNTS");
        // Gson reads untyped JSON numbers as Double, so a count saved as 3 comes back as 3.0.
        // Missing text, or JSON that parses to null, gives an empty map.
        HashMap<String, Object> counts = json == null ? null : new Gson().fromJson(json, HashMap.class);
        return counts == null ? new HashMap<>() : counts;
    }

    public static void setPaymentCount(Context context, String user, int count) {
        // Read, change and write: the whole map is loaded, one user's count is replaced, and the
        // map is saved back as JSON.
        HashMap<String, Object> counts = getPaymentCounts(context);
        counts.put(user, count);
        putString(context, "KEY_PAYMENT_COUNTS", new Gson().toJson(counts));
    }

    public static String getLastPaymentDate(Context context) {
        // Defaults to "" rather than null.
        return getPreferences(context).getString("KEY_LAST_PAYMENT_DATE", "");
    }

    public static void setLastPaymentDate(Context context, String date) {
        putString(context, "KEY_LAST_PAYMENT_DATE", date);
    }

    public static void save(Context context, String subscriptionId) {
        putString(context, "KEY_SUBSCRIPTION", subscriptionId);
    }

    // Green Pass widget: the scanned code is what the widget shows.
    public static String getWidgetImagePath(Context context) {
        return getString(context, "KEY_GREEN_PASS");
    }

    public static void setWidgetImagePath(Context context, String code) {
        putString(context, "KEY_GREEN_PASS", code);
    }

    public static boolean hasGreenPass(Context context) {
        String code = getWidgetImagePath(context);
        // Null or "" both mean no pass.
        return code != null && !code.isEmpty();
    }

    public static boolean isGreenPassRemoved(Context context) {
        // Tells an explicit "" (the pass was removed) apart from null (a pass was never set): the
        // first gives true, the second false.
        return "".equals(getWidgetImagePath(context));
    }

    public static void saveFlag(Context context, boolean shown) {
        putBoolean(context, "KEY_WIDGET_SHOWS_CODE", shown);
    }

    public static boolean isWidgetUpToDate(Context context) {
        return getBoolean(context, "KEY_WIDGET_SHOWS_CODE", false);
    }

    public static boolean hasWidgets(Context context) {
        return getBoolean(context, "KEY_WIDGET_ACTIVE", false);
    }

    public static void setWidgetActive(Context context, boolean active) {
        putBoolean(context, "KEY_WIDGET_ACTIVE", active);
    }

    // Push and inbox.
    public static String getRegistration(Context context) {
        return getString(context, "KEY_PUSH_REGISTRATION");
    }

    public static HashSet<String> getReadMessageIds(Context context) {
        // Copied because Android does not allow the set returned by getStringSet to be modified.
        return new HashSet<>(getPreferences(context).getStringSet("KEY_READ_MESSAGES", new HashSet<String>()));
    }

    public static void addReadMessageId(Context context, String id) {
        Set<String> ids = getReadMessageIds(context);
        // Adding an id that is already present leaves the set unchanged.
        ids.add(id);
        getPreferences(context).edit().putStringSet("KEY_READ_MESSAGES", ids).apply();
    }

    // The POS key stored encrypted, with its IV (Base64).
    public static String getEncryptedKey(Context context) {
        return getString(context, "KEY_POS_KEY");
    }

    public static String getKeyIv(Context context) {
        return getString(context, "KEY_POS_KEY_IV");
    }

    // A new user: what belonged to the previous one goes.
    public static void clearUserData(Context context) {
        // One editor removes the per-user keys together. The username, password, session, widget
        // and one-time flags are kept.
        getPreferences(context).edit().remove("KEY_PIN").remove("KEY_AUTH_METHOD").remove("KEY_FIRST_NAME")
                .remove("KEY_LAST_NAME").remove("KEY_MOBILE_PHONE").remove("KEY_PHONE_NUMBER")
                .remove("KEY_PHONE_CERTIFIED").remove("KEY_MFA").remove("KEY_PRODUCT_INDEX")
                .remove("KEY_ATTEMPTS").remove("KEY_LOCK_TIMESTAMP").remove("KEY_AUTH_TOKEN").apply();
    }

    public static void clear(Context context) {
        // Removes every key, including the remembered username and password.
        getPreferences(context).edit().clear().apply();
    }
}
