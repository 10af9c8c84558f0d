/*
 * Stores SDK settings, region and geofence state, device info and notification options as typed
 * values in one private preferences file, under the labels in the nested KEYS enum. The static
 * init must run first. It builds the single instance once under double-checked locking, and
 * getInstance returns null before that. The private put helpers write synchronously with commit
 * and only log failures. The get helpers return the caller's default when preferences are unset or
 * the key is absent. Maps are kept as JSON object strings and region lists as Gson JSON arrays, so
 * each setter and its reader must agree on that format.
 */
package com.melrerel.internal.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.melrerel.Melrerel;
import com.melrerel.MelrerelOptions;
import com.melrerel.internal.geo.Region;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.push.NotificationMode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Process-wide wrapper over the private "melrerel" preferences file. getInstance returns null until
 * init has run, and every accessor below depends on that.
 */
public class SharedPreferenceUtil {
    /**
     * Log tag for the write helpers' error lines; it is the fully qualified class name.
     */
    private final String TAG = SharedPreferenceUtil.class.getName();
    /**
     * Set once by init. Being volatile lets the unlocked first check in init see a fully built
     * object.
     */
    private static volatile SharedPreferenceUtil instance;
    /**
     * Opened by the Context constructor. The no-arg constructor leaves it null, which is why the
     * helpers check it before use.
     */
    private volatile SharedPreferences preferences;
    private final Logger devLog = LoggerFactory.getDevLogger();
    /**
     * One file holds every key listed in KEYS plus the few literal keys used below.
     */
    private static final String SHARED_PREF_NAME = "melrerel";

    private SharedPreferenceUtil() {
    }

    /**
     * MODE_PRIVATE limits the file to the calling app.
     */
    private SharedPreferenceUtil(Context context) {
        preferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Later calls keep the first instance, whatever Application they pass. The outer null test
     * skips locking once the instance is set, and the inner test stops two racing threads from
     * both building one.
     */
    public static void init(Application application) {
        if (instance == null) {
            synchronized (SharedPreferenceUtil.class) {
                if (instance == null) {
                    instance = new SharedPreferenceUtil(application.getApplicationContext());
                }
            }
        }
    }

    /**
     * Returns null until init has run. Callers such as Util.getCategories call methods on the
     * result directly.
     */
    public static SharedPreferenceUtil getInstance() {
        return instance;
    }

    /**
     * commit blocks until the write is done. When preferences are unset the call does nothing, and
     * any exception is only logged.
     */
    private void putString(String key, String value) {
        try {
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(key, value);
                editor.commit();
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error in put string Shared preferences");
        }
    }

    /**
     * The contains test makes the default win both when preferences are unset and when the key was
     * never written. For example, getAlias on a fresh install gets its placeholder "test".
     */
    private String getString(String key, String defaultValue) {
        String value;
        if (preferences != null && preferences.contains(key)) {
            value = preferences.getString(key, defaultValue);
        } else {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Same synchronous commit and logged failure as putString.
     */
    private void putLong(String key, long value) {
        try {
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong(key, value);
                editor.commit();
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error in put string Shared preferences");
        }
    }

    /**
     * Returns defaultValue when the key is missing. A value stored under the key as another type
     * makes getLong throw ClassCastException, which is not caught here.
     */
    private long getLong(String key, long defaultValue) {
        long value;
        if (preferences != null && preferences.contains(key)) {
            value = preferences.getLong(key, defaultValue);
        } else {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Same synchronous commit and logged failure as putString, for int values.
     */
    private void putInteger(String key, int value) {
        try {
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt(key, value);
                editor.commit();
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error in put integer Shared preferences");
        }
    }

    /**
     * Returns defaultValue for a missing key or unset preferences, as getLong does.
     */
    private int getInteger(String key, int defaultValue) {
        int value;
        if (preferences != null && preferences.contains(key)) {
            value = preferences.getInt(key, defaultValue);
        } else {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Same synchronous commit and logged failure as putString, for boolean values.
     */
    private void putBoolean(String key, boolean value) {
        try {
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(key, value);
                editor.commit();
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error in put boolean Shared preferences");
        }
    }

    /**
     * Returns defaultValue for a missing key or unset preferences, as getLong does.
     */
    private boolean getBoolean(String key, boolean defaultValue) {
        boolean value;
        if (preferences != null && preferences.contains(key)) {
            value = preferences.getBoolean(key, defaultValue);
        } else {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Uses preferences directly, so init must have run. Only the class name is stored, and apply
     * writes it asynchronously.
     */
    public void setReceiver(Class<?> clazz) {
        preferences.edit().putString("receiver", clazz.getName()).apply();
    }

    /**
     * Rebuilds the class from its stored name. It returns null if setReceiver never ran, and
     * ClassNotFoundException reaches the caller when the name no longer resolves.
     */
    public Class<?> getReceiver() throws ClassNotFoundException {
        String className = preferences.getString("receiver", null);
        if (className != null) {
            return Class.forName(className);
        }
        return null;
    }

    /**
     * Writes all eight keys in one editor and one commit, so they land together. Locking on this
     * serialises the write with the device-info methods. A null options or unset preferences
     * writes nothing. The server is stored as its getValue string and the notification mode as its
     * ordinal, which getServer and getNotificationMode read back.
     */
    public void setEngageOptions(MelrerelOptions options) {
        synchronized (this) {
            if (options == null || preferences == null) {
                return;
            }
            preferences
                    .edit()
                    .putString(KEYS.SDK_KEY.getLabel(), options.sdkKey)
                    .putString(KEYS.CEP_URL.getLabel(), options.cepURL)
                    .putString(KEYS.CEP_APP_ID.getLabel(), options.appID)
                    .putString(KEYS.CEP_TENANT_ID.getLabel(), options.tenantID)
                    .putString(KEYS.SERVER.getLabel(), options.server.getValue())
                    .putBoolean(KEYS.REMOVE_NOTIFICATION.getLabel(), options.onStartRemoveNotifications)
                    .putBoolean(KEYS.FORCE_RESTART.getLabel(), options.forceResend)
                    .putInt(KEYS.NOTIFICATION_MODE.getLabel(), options.notificationMode.ordinal())
                    .commit();
        }
    }

    /**
     * Nothing in this class writes google_project_id, so this returns the default unless some
     * other writer stored it.
     */
    public String getGoogleProjectId(String defaultValue) {
        return getString(KEYS.GOOGLE_PROJECT_ID.getLabel(), defaultValue);
    }

    public String getSDKKey(String defaultValue) {
        return getString(KEYS.SDK_KEY.getLabel(), defaultValue);
    }

    /**
     * Uses app_id, a different key from cep_app_id, which setAppId and getAppId use.
     */
    public void setApplicationId(String value) {
        putString(KEYS.APP_ID.getLabel(), value);
    }

    /**
     * Holds the category JSON that Util.getCategories prefers over its bundled raw resource.
     */
    public void setCategory(String value) {
        putString(KEYS.CATEGORIES_KEY_CONFIG.getLabel(), value);
    }

    public String getCategory(String defaultValue) {
        return getString(KEYS.CATEGORIES_KEY_CONFIG.getLabel(), defaultValue);
    }

    /**
     * Falls back to the TEST server's value when setEngageOptions has not stored one.
     */
    public String getServer() {
        return getString(KEYS.SERVER.getLabel(), MelrerelOptions.Server.TEST.getValue());
    }

    public String getApplicationId(String defaultValue) {
        return getString(KEYS.APP_ID.getLabel(), defaultValue);
    }

    /**
     * Epoch-style long read back by getRegionStatusDate under the same key.
     */
    public void setRegionUpdatedDate(long value) {
        putLong(KEYS.REGIONS_UPDATED_DATE.getLabel(), value);
    }


    /**
     * The literal "test" means no alias is stored yet. In that case, if the Melrerel instance is
     * ready and has a non-null alias, that alias is returned and persisted. Any exception is
     * swallowed, and the stored or placeholder value is returned.
     */
    public String getAlias() {
        String alias = getString(KEYS.Alias.getLabel(), "test");
        try {
            if (alias.equals("test") && Melrerel.instance().isReady())
                if (Melrerel.instance().getAlias() != null) {
                    alias = Melrerel.instance().getAlias();
                    setAlias(alias);
                }
        } catch (Exception e) {
        }
        return alias;
    }

    /**
     * Null and empty strings are ignored, so this method can replace the stored alias but cannot
     * clear it.
     */
    public void setAlias(String alias) {
        if ((alias != null) && (!alias.isEmpty()))
            putString(KEYS.Alias.getLabel(), alias);
    }

    /**
     * Null and empty ids are ignored, so this method can replace the stored id but cannot clear
     * it.
     */
    public void setDmcID(String dmcUserId) {
        if ((dmcUserId != null) && (!dmcUserId.isEmpty()))
            putString(KEYS.DMC_USER_ID.getLabel(), dmcUserId);
    }


    /**
     * Reads the dedicated key first. If that is empty, it falls back to the dmcUserId entry of the
     * stored device-info map and caches it through setDmcID. The result is null when neither
     * source has a value, because setDmcID then writes nothing.
     */
    public String getDmcID() {
        String dmcId = getString(KEYS.DMC_USER_ID.getLabel(), "");
        if ((dmcId != null) && (!dmcId.isEmpty()))
            return dmcId;
        else {
            String dmcUserId = getDMCDeviceInfoMapfromSP().get("dmcUserId");
            setDmcID(dmcUserId);
            return dmcUserId;
        }
    }

    public long getRegionStatusDate(long defaultValue) {
        return getLong(KEYS.REGIONS_UPDATED_DATE.getLabel(), defaultValue);
    }

    /**
     * Stored as an int and read back by getRegionsVersion.
     */
    public void setRegionsVersion(int value) {
        putInteger(KEYS.REGIONS_VERSION.getLabel(), value);
    }

    public int getRegionsVersion(int defaultValue) {
        return getInteger(KEYS.REGIONS_VERSION.getLabel(), defaultValue);
    }

    /**
     * Defaults to false when never written.
     */
    public void setGeofenceStarted(boolean value) {
        putBoolean(KEYS.GEOFENCE_STARTED.getLabel(), value);
    }

    public boolean getGeofenceStarted() {
        return getBoolean(KEYS.GEOFENCE_STARTED.getLabel(), false);
    }

    /**
     * A null list stores null, which SharedPreferences treats as removing the key, so
     * getRegionsList then falls back to "[]". Otherwise Gson writes the list as a JSON array.
     */
    public void setRegionsList(List<Region> regions) {
        if (regions == null) {
            putString(KEYS.REGIONS_LIST.getLabel(), null);
        } else {
            Gson gson = new Gson();
            String value = gson.toJson(regions);
            putString(KEYS.REGIONS_LIST.getLabel(), value.toString());
        }
    }

    /**
     * The TypeToken makes Gson build Region elements rather than generic maps. A missing key gives
     * an empty list from the "[]" default.
     */
    public List<Region> getRegionsList() {
        String value = getString(KEYS.REGIONS_LIST.getLabel(), "[]");
        Gson gson = new Gson();
        return gson.fromJson(
                value,
                new TypeToken<List<Region>>() {
                }.getType()
        );
    }

    /**
     * Replaces the whole stored map with its JSON object text; for example, {r1=true} is stored as
     * {"r1":true}.
     */
    public void setRegionStatus(Map<String, Boolean> value1) {
        JSONObject json = new JSONObject(value1);
        String value = json.toString();
        putString(KEYS.REGIONS_STATUS_MAP.getLabel(), value);
    }

    /**
     * Replaces the whole id map with its JSON object text, read back by getRegionStatusMapID.
     */
    public void setRegionStatusID(Map<String, String> value1) {
        JSONObject json = new JSONObject(value1);
        String value = json.toString();
        putString(KEYS.REGIONS_STATUS_MAP_ID.getLabel(), value);
    }

    /**
     * Read-modify-write: loads the current id map, adds or overwrites one entry, and saves the
     * whole map again.
     */
    public void putRegionStatusID(String key, String value1) {

        Map<String, String> regionStatusMap = getRegionStatusMapID();
        regionStatusMap.put(key, value1);
        JSONObject json = new JSONObject(regionStatusMap);
        String value = json.toString();
        putString(KEYS.REGIONS_STATUS_MAP_ID.getLabel(), value);
    }

    /**
     * A parse error or a non-string value ends the loop and is only printed. The returned map then
     * holds the entries read before it, possibly none.
     */
    public Map<String, String> getRegionStatusMapID() {
        HashMap<String, String> value = new HashMap<>();
        try {
            String str = getString(KEYS.REGIONS_STATUS_MAP_ID.getLabel(), "{}");
            JSONObject json = new JSONObject(str);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                value.put(key, (String) json.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * A parse error or a non-Boolean value ends the loop and is only printed, leaving only the
     * entries read so far.
     */
    public Map<String, Boolean> getRegionStatusMap() {
        Map<String, Boolean> value = new HashMap<>();
        try {
            String str = getString(KEYS.REGIONS_STATUS_MAP.getLabel(), "{}");
            JSONObject json = new JSONObject(str);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                value.put(key, (Boolean) json.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public String getCEPURL(String defaultValue) {
        return getString(KEYS.CEP_URL.getLabel(), defaultValue);
    }

    public void setAppId(String value) {
        putString(KEYS.CEP_APP_ID.getLabel(), value);
    }

    public String getAppId(String defaultValue) {
        return getString(KEYS.CEP_APP_ID.getLabel(), defaultValue);
    }

    public String getTenantId(String defaultValue) {
        return getString(KEYS.CEP_TENANT_ID.getLabel(), defaultValue);
    }

    /**
     * Reads the remove-notifications flag stored by setEngageOptions.
     */
    public boolean getRemove(boolean defaultValue) {
        return getBoolean(KEYS.REMOVE_NOTIFICATION.getLabel(), defaultValue);
    }

    /**
     * Defaults to true, and nothing in this class writes first_time, so it reads true unless
     * another writer stored false.
     */
    public boolean isFirstTime() {
        return getBoolean(KEYS.FIRST_TIME.getLabel(), true);
    }

    public boolean isForceRestart() {
        return getBoolean(KEYS.FORCE_RESTART.getLabel(), true);
    }

    /**
     * True only when both flags hold. Both default to true, so a fresh install reports true.
     */
    public boolean needResend() {
        return isFirstTime() && isForceRestart();
    }

    public void setOrientation(Integer value) {
        putInteger(KEYS.ORIENTATION_DEVICE.getLabel(), value);
    }

    /**
     * Clamps negatives to zero before saving and returns the saved value; for example, -3 saves
     * and returns 0. It uses the literal key "badgeCount", which is not in KEYS.
     */
    public Integer setBadgeCount(Integer value) {
        if (value < 0) {
            value = 0;
        }
        putInteger("badgeCount", value);
        return value;
    }

    public Integer getBadgeCount() {
        return getInteger("badgeCount", 0);
    }

    /**
     * -1 means no orientation has been stored.
     */
    public Integer getOrientation() {
        return getInteger(KEYS.ORIENTATION_DEVICE.getLabel(), -1);
    }

    /**
     * Runs under the instance lock. It removes pushToken from the caller's own map, so the caller
     * sees that change. It reports any dmcUserId to the Melrerel instance, then stores the rest as
     * a JSON object string, which getDmcID later reads.
     */
    public void saveDMCDeviceInfoSPfromMap(Map<String, String> mInfoMap) {
        synchronized (this) {
            if (mInfoMap != null) {
                mInfoMap.remove("pushToken");

                if (mInfoMap.containsKey("dmcUserId")) {
                    String dmcId = mInfoMap.get("dmcUserId");
                    Melrerel.instance().sendMappIntelligenceEvent("dmcUserId", dmcId);
                }

                JSONObject json = new JSONObject(mInfoMap);
                String value = json.toString();
                putString(KEYS.DEVICE_INFO_DMC.getLabel(), value);
            }
        }
    }

    /**
     * Takes the same lock as the save, so a read never interleaves with one. A parse failure or
     * non-string value is printed and leaves only the entries read so far.
     */
    public Map<String, String> getDMCDeviceInfoMapfromSP() {
        Map<String, String> value;
        synchronized (this) {
            value = new HashMap<>();
            try {
                String str = getString(KEYS.DEVICE_INFO_DMC.getLabel(), "{}");
                JSONObject json = new JSONObject(str);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    value.put(key, (String) json.get(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Stores the date as epoch milliseconds with an asynchronous apply. value must be non-null.
     */
    public void setAppConfigUpdatedTime(Date value) {
        if (preferences == null) {
            return;
        }
        preferences
                .edit()
                .putLong(KEYS.APP_CONFIG_UPDATED_TIMESTAMP.getLabel(), value.getTime())
                .apply();
    }

    /**
     * Returns null only when preferences are unset. A never-written key gives new Date(0), the
     * epoch, rather than null.
     */
    public Date getAppConfigUpdatedTime() {
        if (preferences != null) {
            long dateAsLong = preferences.getLong(KEYS.APP_CONFIG_UPDATED_TIMESTAMP.getLabel(), 0);
            return new Date(dateAsLong);
        }
        return null;
    }

    /**
     * Clears every key in the file, including receiver and badgeCount, with an asynchronous apply.
     */
    public void reset() {
        if (preferences == null) {
            return;
        }

        preferences.edit().clear().apply();
    }

    /**
     * Maps the stored ordinal back through values(), so reordering NotificationMode constants
     * changes what stored values mean. BACKGROUND_ONLY is the default.
     */
    public NotificationMode getNotificationMode() {
        return NotificationMode.values()[getInteger(KEYS.NOTIFICATION_MODE.getLabel(), NotificationMode.BACKGROUND_ONLY.ordinal())];
    }

    /**
     * Maps each setting to the string it is stored under. Renaming a label leaves values saved
     * under the old label unread.
     */
    enum KEYS {
        GOOGLE_PROJECT_ID("google_project_id"),
        SDK_KEY("sdk_key"),
        CEP_URL("cep_url"),
        REGIONS_LIST("regions_list"),
        REGIONS_VERSION("regions_version"),
        REGIONS_UPDATED_DATE("regions_updated_date"),
        REGIONS_STATUS_MAP("regions_status_map"),
        APP_ID("app_id"),
        CEP_APP_ID("cep_app_id"),
        CEP_TENANT_ID("cep_tenant_id"),
        DEVICE_INFO_DMC("device_info_dmc"),
        ORIENTATION_DEVICE("device_orientation"),
        CATEGORIES_KEY_CONFIG("categories_key_config"),
        REMOVE_NOTIFICATION("remove_notification"),
        FIRST_TIME("first_time"),
        REGIONS_STATUS_MAP_ID("regions_status_map_id"),
        NOTIFICATION_MODE("notification_mode"),
        FORCE_RESTART("force_restart"),
        Alias("alias"),
        DMC_USER_ID("dmc_user_id"),
        APP_CONFIG_UPDATED_TIMESTAMP("app_config_updated_timestamp"),
        SERVER("server"),
        GEOFENCE_STARTED("geofence_started");
        private String label;

        KEYS(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return label;
        }
    }
}
