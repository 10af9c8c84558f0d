/*
 * Keeps the device record in step between a locally persisted snapshot and a proxy that forwards
 * commands to the server. Once the snapshot loads, init either refreshes changed fields of an
 * already registered device or seeds a new one and registers it through RegistrationProcessor.
 * Each change, such as tags, alias, push state or custom attributes, is wrapped in a command
 * object; most go to both the snapshot and the server proxy, and some go to only one. Registration
 * outcomes are posted on the injected event bus and on the shared DefaultEventBus, and region data
 * is stored as JSON in the "melrerel" preferences.
 */
package com.melrerel.internal.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melrerel.DeviceInfo;
import com.melrerel.GetAliasCallback;
import com.melrerel.GetCustomAttributesCallback;
import com.melrerel.internal.api.command.FieldsUpdate;
import com.melrerel.internal.api.command.GetAlias;
import com.melrerel.internal.api.command.GetCustomAttributes;
import com.melrerel.internal.api.command.InitDevice;
import com.melrerel.internal.api.command.PushOptInOut;
import com.melrerel.internal.api.command.Register;
import com.melrerel.internal.api.command.SetAlias;
import com.melrerel.internal.api.command.SetCustom;
import com.melrerel.internal.api.command.SetDeviceRegistrationState;
import com.melrerel.internal.api.command.SetDmcUserId;
import com.melrerel.internal.api.command.Tags;
import com.melrerel.internal.command.Command;
import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.commandstore.ServerProxyDeviceCommandStore;
import com.melrerel.internal.eventbus.DefaultEventBus;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.geo.RegionsData;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.model.Device;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.persistence.PersistedCache;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceManager implements PersistedCache {

    public static final String REGISTERED_EVENT_KEY = "device_registered";

    /**
     * Posted with TRUE when the snapshot finishes loading, right before init runs.
     */
    public static final String INIT_EVENT_KEY = "finished_init_" + DeviceManager.class.getName();

    private final Logger log = LoggerFactory.getLogger();
    private final Logger devLog = LoggerFactory.getDevLogger();

    public static final String PERSISTENCE_STATE_KEY = "DeviceRealState";

    public static final String PREFS_NAME = "melrerel";
    private static final String DMC_USER_ID_KEY = "dmcUserId";

    private final Context context;
    private final EventBus eventBus;

    public static final String REGION_DATA_KEY = "region_data";
    private final DevicePersistentSnapshot persistedState;
    private final ServerProxyDeviceCommandStore serverStateProxy;
    private final RegistrationProcessor registrationProcessor;

    /**
     * Set only by the snapshot load listener. Until then, getDeviceInfo falls back to values read
     * from the context.
     */
    private boolean deviceProxyInitialized;

    public DeviceManager(Context context, EventBus eventBus, RegistrationProcessor registrationProcessor, DevicePersistentSnapshot persistedState, ServerProxyDeviceCommandStore serverStateProxy) {
        this.context = context;
        this.eventBus = eventBus;
        this.persistedState = persistedState;
        this.serverStateProxy = serverStateProxy;
        this.registrationProcessor = registrationProcessor;

        // init reads the snapshot, so it runs from this listener once loading is done, after the
        // manager is marked initialized and the init event is posted.
        persistedState.setOnLoadListener(device -> {
            deviceProxyInitialized = true;
            eventBus.postEvent(INIT_EVENT_KEY, Boolean.TRUE);
            init();
        });
    }

    /**
     * For a registered device, only changed fields are pushed and the current device is
     * re-announced on "registerDevice". Otherwise a fresh device is written to the snapshot only,
     * and then sent for registration.
     */
    public void init() {
        if (isRegistered()) {
            updateDeviceInfoState();
            DefaultEventBus.getInstance().postEvent("registerDevice", this.getDevice());
            return;
        }

        Device device = Device.createDevice(context);

        initPersistedState(device);

        registerAtServer(device);
    }

    private void initPersistedState(Device device) {
        InitDevice device1 = new InitDevice(device);
        persistedState.applyCommand(device1);
    }

    /**
     * Changes only the local snapshot; nothing is sent to the server.
     */
    public void setDeviceRegistrationFlag(Boolean value) {
        SetDeviceRegistrationState state = new SetDeviceRegistrationState(value);
        applyCommandToPersistedState(state);
    }

    /**
     * False when there is no snapshot yet.
     */
    public boolean isRegistered() {
        final Device device = persistedState.getSnapshot();
        if (device == null)
            return false;

        return device.isRegistered;
    }

    private void registerAtServer(Device device) {
        registrationProcessor.register(device, onRegistered);
    }

    /**
     * A first registration is handled here without enabling push. "registerDevice" is posted with
     * null on success, whereas init posts the device itself.
     */
    private final RegistrationProcessor.Callback onRegistered = new RegistrationProcessor.Callback() {
        @Override
        public void onSuccess(NetworkResponse popResponse) {
            DeviceManager.this.onRegistered(false, popResponse);

            // Subscribes only after a successful registration, so a response later delivered under
            // the network retry key runs onRegistered again, this time enabling push.
            eventBus.subscribe(onRetryRegistrationRequest, NetworkManager.EventKeyBuilder.getRetryKey(), NetworkResponse.class);
            DefaultEventBus.getInstance().postEvent("registerDevice", null);
        }

        @Override
        public void onFail(Exception e) {

            // Failures are posted on both buses, and a stored logout callback is told through
            // onError.
            log.d("Registration failed", e.getMessage());
            eventBus.postException(REGISTERED_EVENT_KEY, e);
            DefaultEventBus.getInstance().postException("registerDevice", e);
            if ((logoutDeviceCallback != null)) {
                logoutDeviceCallback.onError(e.getMessage());
            }
        }
    };

    private final EventListener<NetworkResponse> onRetryRegistrationRequest = new EventListener<NetworkResponse>() {
        @Override
        public void onEvent(String eventKey, NetworkResponse popResponse) {
            // Unsubscribes first, so each subscription handles one retried response or error.
            eventBus.unsubscribe(this, eventKey);
            DeviceManager.this.onRegistered(true, popResponse);
        }

        @Override
        public void onException(String eventKey, Exception e) {
            eventBus.unsubscribe(this, eventKey);
            log.d("Registration failed", e.getMessage());
            devLog.e(e, "Registration failed");
            eventBus.postException(REGISTERED_EVENT_KEY, e);
            if (logoutDeviceCallback != null) {
                logoutDeviceCallback.onError(e.getMessage());
            }
        }
    };

    /**
     * Set only by logOutDevice and kept afterwards, so every later registration success or failure
     * also reaches it.
     */
    private GetAliasCallback logoutDeviceCallback;

    public void logOutDevice(GetAliasCallback getAliasCallback) {
        this.logoutDeviceCallback = getAliasCallback;
        // Re-registers the current snapshot device; the outcome arrives through the stored
        // callback.
        registerAtServer(getDevice());
    }

    /**
     * The snapshot is updated before the server proxy receives the same command.
     */
    private void applyCommandToBothStates(Command command) {
        applyCommandToPersistedState(command);
        serverStateProxy.applyCommand(command);
    }

    private void applyCommandToPersistedState(Command command) {
        persistedState.applyCommand(command);
    }

    public void setNewAlias(String newAlias) {
        SharedPreferenceUtil.getInstance().setAlias(newAlias);
        // getAlias() still returns the previous alias here, because the command has not been
        // applied yet. The command goes only to the snapshot.
        SetAlias setAlias =new SetAlias(newAlias, getAlias(),getPushToken());
        applyCommandToPersistedState(setAlias);
    }

    public void getAliasFromServer(boolean inCloud, GetAliasCallback callback) {

        GetAlias getAlias = new GetAlias(inCloud);

        // The callback is installed before the command is applied, so the proxy already holds it
        // when the command runs.
        serverStateProxy.setGetAliasCallback(callback);
        serverStateProxy.applyCommand(getAlias);
    }

    public void getCustomAttributes(boolean inCloud, List<String> fields, GetCustomAttributesCallback callback) {
        // Duplicate field names collapse in the set.
        GetCustomAttributes getCustomAttributes = new GetCustomAttributes(new HashSet<>(fields), inCloud);

        serverStateProxy.setGetCustomAttributesCallback(callback);
        serverStateProxy.applyCommand(getCustomAttributes);
    }

    /**
     * Expects payload.register to hold at least two entries: index 0 the DMC user id, index 1 the
     * alias. A missing, null or empty entry leaves the freshly built device's value in place.
     */
    private void onRegistered(boolean shouldEnablePush, NetworkResponse popResponse) {
        // Starts from a freshly built device, not the snapshot. Example: a payload.register of
        // ["u1", "bob"] stores u1 under dmcUserId and sets the alias to bob, in both the device
        // and the preferences; ["", "bob"] sets only the alias.
        Device device = Device.createDevice(context);
        List<String> registerResponse = toArray(popResponse);
        String dmcUserId = registerResponse.size() > 0 ? registerResponse.get(0) : null;
        String alias = registerResponse.size() > 1 ? registerResponse.get(1) : null;
        if (dmcUserId != null && !dmcUserId.isEmpty()) {
            Map<String, String> dmcAttributes = device.getDmcAttributes();
            dmcAttributes.put(DMC_USER_ID_KEY, dmcUserId);
            device.setDmcAttributes(dmcAttributes);
            SharedPreferenceUtil.getInstance().setDmcID(dmcUserId);
        }
        if (alias != null && !alias.isEmpty()) {
            device.alias = alias;
            SharedPreferenceUtil.getInstance().setAlias(alias);
        }
        log.i("Registration successful");



        // Register goes to both the snapshot and the server proxy, then REGISTERED_EVENT_KEY is
        // posted. Push is enabled only on the retry path, and a logout callback receives the
        // alias, which may be null.
        final Register command = new Register(device);

        applyCommandToBothStates(command);

        eventBus.postEvent(REGISTERED_EVENT_KEY, Boolean.TRUE);

        if (shouldEnablePush)
            setPushEnabled(true);

        if (logoutDeviceCallback != null){
            logoutDeviceCallback.onSuccess(alias);
        }

    }

    /**
     * Any JSON problem, such as a missing payload or register entry, is printed and turned into an
     * empty list, so onRegistered keeps the fresh device's values.
     */
    private List<String> toArray(NetworkResponse response) {
        try {
            JSONObject jsonObject = new JSONObject(response.getBody());
            JSONObject payload = new JSONObject();
            payload = jsonObject.getJSONObject("payload");
            JSONArray array = new JSONArray();
            array = payload.getJSONArray("register");
            List<String> registerResponse = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                registerResponse.add(array.getString(i));
            }
            return registerResponse;
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    private void updateDeviceInfoState() {
        // The snapshot device reports which internal fields differ from the current context. A
        // command is sent only when at least one field differs.
        final FieldsUpdate fieldsUpdate = getFieldsUpdateCommand(this.persistedState.getSnapshot());
        if (isUpdateNeeded(fieldsUpdate)) {
            applyCommandToBothStates(fieldsUpdate);
        }
    }

    private boolean isUpdateNeeded(FieldsUpdate fieldsUpdate) {
        return fieldsUpdate.getKeyValuePairs().size() != 0;
    }

    public DeviceInfo getDeviceInfo() {
        // Before the snapshot loads, values are collected straight from the context instead.
        final Map<String, String> internalFields = isInitialized() ? ((Device) persistedState.getSnapshot()).getInternalFields() : collectDeviceInfo();
        return new DeviceInfo(internalFields);
    }

    private FieldsUpdate getFieldsUpdateCommand(Device device) {
        final Map<Device.InternalFieldsType, String> updatedFields = device.getUpdatedFields(context);
        return new FieldsUpdate(updatedFields);
    }

    @Override
    public boolean isInitialized() {
        return deviceProxyInitialized;
    }

    @Override
    public String getInitEventKey() {
        return INIT_EVENT_KEY;
    }

    public void getDeviceAttributes() {

    }

    private Map<String, String> collectDeviceInfo() {
        return Device.collectDeviceInfo(context);
    }

    public Set<String> getTags() {
        return ((Device) persistedState.getSnapshot()).getTags();
    }

    public void addTags(String... tags) {
        // Duplicate tags collapse in the set before the command is built.
        final HashSet<String> set = new HashSet<>(Arrays.asList(tags));
        final Command tagsAddCommand = new Tags.Add(set);
        applyCommandToBothStates(tagsAddCommand);
    }

    public void removeTags(String... tags) {
        final HashSet<String> set = new HashSet<>(Arrays.asList(tags));
        final Command tagsAddCommand = new Tags.Remove(set);
        applyCommandToBothStates(tagsAddCommand);
    }

    public void setAlias(final String alias) {
        // Runs only after the push token is fetched; if fetching fails, nothing is sent. The old
        // alias is read when the token arrives, and the token is included only when isPushEnabled
        // holds. The command goes to the server proxy alone, so the snapshot alias is not changed
        // here.
        FirebaseMessaging.getInstance()
                .getToken()
                .addOnSuccessListener(token -> {
                    final String oldAlias = getAlias();
                    String pushToken;
                    if(!isPushEnabled()){
                        pushToken = null;
                    }else{
                        pushToken = token;
                    }
                    final SetAlias setAlias = new SetAlias(alias, oldAlias, pushToken);
                    serverStateProxy.applyCommand(setAlias);

                });
    }

    private void setAliasFromResponse(String alias) {
        final SetAlias setAlias = new SetAlias(alias);
        applyCommandToPersistedState(setAlias);
    }

    private void setDmcUserIdFromResponse(String dmcUserId) {
        final SetDmcUserId setDmcUserId = new SetDmcUserId(dmcUserId);
        applyCommandToPersistedState(setDmcUserId);
    }

    public void setPushToken(String pushToken) {
        // A null token becomes an empty string. The current opt-in flag is kept, and it defaults
        // to true when there is no snapshot, so a token update never flips the opt-in state.
        if (pushToken == null)
            pushToken = "";

        boolean pushEnabled = true;

        if (this.persistedState != null) {
            final Device snapshot = this.persistedState.getSnapshot();
            if (snapshot != null)
                pushEnabled = snapshot.pushEnabled;
        }

        final PushOptInOut pushOptInOut = new PushOptInOut(pushEnabled, pushToken);
        applyCommandToBothStates(pushOptInOut);
    }

    public void setPushEnabled(final boolean enabled) {
        // Fetches the current push token first and applies nothing if fetching fails.
        FirebaseMessaging.getInstance()
                .getToken()
                .addOnSuccessListener(token -> setPushEnabled(enabled, token));
    }


    public void setPushEnabled(boolean pushEnabled, String pushToken) {
        final PushOptInOut pushOptInOut = new PushOptInOut(pushEnabled, pushToken);
        applyCommandToBothStates(pushOptInOut);
    }

    /**
     * Each overload wraps the value in a typed command that goes to both the snapshot and the
     * server proxy.
     */
    public void setCustomField(String key, String value) {
        SetCustom.StringAttribute command = new SetCustom.StringAttribute(key, value);
        applyCommandToBothStates(command);
    }

    public void setCustomField(String key, Number value) {
        SetCustom.NumericAttribute command = new SetCustom.NumericAttribute(key, value);
        applyCommandToBothStates(command);
    }

    public void setCustomField(String key, Date value) {
        SetCustom.DateAttribute command = new SetCustom.DateAttribute(key, value);
        applyCommandToBothStates(command);
    }

    public void setCustomField(String key, Boolean value) {
        SetCustom.BooleanAttribute command = new SetCustom.BooleanAttribute(key, value);
        applyCommandToBothStates(command);
    }

    public void flushRegionsData() {
        // Overwrites the stored region data with an empty RegionsData rather than removing the
        // key.
        setGeoRegions(new RegionsData());
    }

    public void setGeoRegions(RegionsData data) {
        setRegionDataFromPrefs(REGION_DATA_KEY, data);
    }

    public String getAlias() {
        final Device snapshot = persistedState.getSnapshot();
        return snapshot != null ? snapshot.alias : null;
    }

    public String getDmcUserId() {
        final String value;
        final Device snapshot = persistedState.getSnapshot();
        if (snapshot != null) {
            // Reads the value stored under dmcUserId by onRegistered.
            value = snapshot.getDmcAttributes().get(DMC_USER_ID_KEY);
        } else {
            value = null;
        }
        return value;
    }

    public RegionsData getGeoRegions() {
        return getRegionDataFromPrefs(REGION_DATA_KEY);
    }

    public String getPushToken() {
        final Device snapshot = persistedState.getSnapshot();
        return snapshot != null ? snapshot.pushToken : null;
    }

    public boolean isPushEnabled() {
        final Device snapshot = persistedState.getSnapshot();
        // True only when opt-in is on and the snapshot holds a non-empty token.
        return snapshot.pushEnabled && !TextUtils.isEmpty(snapshot.pushToken);
    }


    public Device getDevice() {
        return persistedState.getSnapshot();
    }

    public String getAttributeStringValue(String key) {
        return persistedState != null ? ((Device) persistedState.getSnapshot()).getAttributeStringValue(key) : null;
    }

    public SharedPreferences getSharedPreferences() {
        // The same "melrerel" file that DeviceIdProducer uses for its fallback random id.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the data as Gson JSON and commits synchronously. Any exception is caught and ignored,
     * which leaves the earlier value in place.
     */
    public void setRegionDataFromPrefs(String serializableFlagKey, RegionsData regionsData) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences();
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Gson gson = new Gson();
                String value = gson.toJson(regionsData);
                editor.putString(serializableFlagKey, value);
                editor.commit();
            } else {
                log.e("null shared preferences");
            }

        } catch (Exception e) {
        }
    }

    /**
     * A missing key or JSON that fails to parse yields a new empty RegionsData.
     */
    public RegionsData getRegionDataFromPrefs(String serializableFlagKey) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences != null) {
            String cachedVal = sharedPreferences.getString(serializableFlagKey, null);
            if (cachedVal == null) {
                return new RegionsData();
            }
            RegionsData regionsData;
            try {
                Gson gson = new Gson();
                regionsData = gson.fromJson(cachedVal, RegionsData.class);
            } catch (Exception e) {
                log.e(e.toString() + " Unable to parse regions data");
                regionsData = new RegionsData();
            }

            return regionsData;
        } else {
            log.e("null shared preferences");
            return new RegionsData();
        }
    }

    public void reset() {
        // Removes only data on disk: the top-level entries of the files directory and every file
        // in shared_prefs, which includes the "melrerel" preferences. The fields of this object
        // are left as they are, and the token deletion task is not awaited.
        FirebaseMessaging.getInstance().deleteToken();
        if(context != null) {
            File filesDir = context.getFilesDir();
            if (filesDir != null) {
                File[] files = filesDir.listFiles();
                if (files != null)
                    for (File file : files)
                        file.delete();
            }

            File file = new File(context.getApplicationInfo().dataDir, "shared_prefs");
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null)
                    for (File removeFile : files)
                        removeFile.delete();
            }
        }
    }

}
