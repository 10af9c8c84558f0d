/*
 * Fetches the app configuration from the server when needed and caches the result through
 * SharedPreferenceUtil. init compares the stored category and update time with now. If no category
 * is stored or more than a day has passed, it builds an AppConfig request, sends it through
 * NetworkManager and subscribes a listener on the event bus under the request's key. When the
 * response arrives, the listener unsubscribes itself and copies the application id and categories
 * out of payload.app_conf.
 */
package com.melrerel.internal.service;

import android.text.TextUtils;

import com.melrerel.internal.api.command.AppConfig;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.persistence.PersistedCache;
import com.melrerel.internal.util.SharedPreferenceUtil;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigManager implements PersistedCache {
    private final Logger log;
    private final Logger devLog;
    private final EventBus eventBus;
    private final NetworkManager networkManager;
    private final NetworkRequestFactoryProducer networkRequestProducer;
    private final SSLSocketFactory sslSocketFactory;

    public AppConfigManager(
            EventBus eventBus,
            NetworkRequestFactoryProducer networkRequestProducer,
            NetworkManager networkManager,
            SSLSocketFactory sslSocketFactory
    ) {
        log = LoggerFactory.getLogger();
        devLog = LoggerFactory.getDevLogger();
        this.networkRequestProducer = networkRequestProducer;
        this.eventBus = eventBus;
        this.networkManager = networkManager;
        this.sslSocketFactory = sslSocketFactory;
    }

    /**
     * EventListener handling the app config response. On success it stores the application id
     * and categories from the payload to Shared Preferences.
     */
    private final EventListener<NetworkResponse> onRequestSuccess = new EventListener<NetworkResponse>() {
        @Override
        public void onEvent(String key, NetworkResponse data) {
            // Unsubscribing first means each registration handles a single response.
            eventBus.unsubscribe(this, key);
            devLog.i(data.getBody());
            try {
                // A body that is not valid JSON is only printed, and the stored values stay as
                // they were.
                getDataFromPayload(new JSONObject(data.getBody()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onException(String key, Exception e) {
            eventBus.unsubscribe(this, key);
            log.d("App config failed", e.getMessage());
            devLog.e(e, "App config failed");
        }
    };

    private void getDataFromPayload(JSONObject jsonObject) {

        try {
            // A missing payload or app_conf object throws and is only logged.
            JSONObject getAppConfig = jsonObject.getJSONObject("payload")
                    .getJSONObject("app_conf");
            // optString yields an empty string for missing keys. The id is therefore always
            // written, possibly empty, while missing or empty categories leave the stored category
            // and timestamp untouched.
            String id = getAppConfig.optString("id");
            String categories = getAppConfig.optString("categories");

            SharedPreferenceUtil.getInstance().setApplicationId(id);
            if (!TextUtils.isEmpty(categories)) {
                SharedPreferenceUtil.getInstance().setCategory(categories);
                // The timestamp is refreshed only together with categories, so a response without
                // categories makes the next init fetch again.
                SharedPreferenceUtil.getInstance().setAppConfigUpdatedTime(new Date());
            }
        } catch (JSONException e) {
            log.d(e.toString());
        }
    }

    @Override
    public String getInitEventKey() {
        return null;
    }

    public void init() {
        Date storedDate = SharedPreferenceUtil.getInstance().getAppConfigUpdatedTime();
        String storedCategory = SharedPreferenceUtil.getInstance().getCategory(null);

        long currentDate = new Date().getTime();
        long configDateToMils = storedDate.getTime();

        // The test is strictly greater than one day: for a stored time T, now = T + 86400001 ms
        // triggers a fetch and T + 86400000 ms does not.
        if (TextUtils.isEmpty(storedCategory) || currentDate - configDateToMils > TimeUnit.DAYS.toMillis(1)) {
            getAppConfigFromServer();
        }
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    private void getAppConfigFromServer() {
        AppConfig command = new AppConfig();
        NetworkRequest request = networkRequestProducer.getNetworkRequestFactory(command).createNetworkRequest(command);
        try {
            sendRequest(request);
        } catch (NoNetworkException e) {
            e.printStackTrace();
        }
    }

    private void sendRequest(NetworkRequest request) throws NoNetworkException {
        // The id returned by sendRequest becomes the event key through EventKeyBuilder, and the
        // listener waits under that key for a NetworkResponse.
        String key = NetworkManager.EventKeyBuilder.getKey(networkManager.sendRequest(request, null, sslSocketFactory));
        eventBus.subscribe(onRequestSuccess, key, NetworkResponse.class);
    }
}
