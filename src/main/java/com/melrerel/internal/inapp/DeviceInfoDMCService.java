/*
 * Fetches a device's DMC details (alias, user id, hashed UDID and push tokens) once, caches them
 * in shared preferences and publishes them under the "getDeviceDmc" key on the DefaultEventBus
 * singleton. getDeviceInfo asks isInitialised, which reloads the cached map. When no non-empty
 * UDIDHashed is cached, it sends a DeviceInfo request and subscribes a one-shot listener on the
 * injected event bus. That listener parses, saves and posts the map, and failures are posted as
 * exceptions under the same key.
 */
package com.melrerel.internal.inapp;

import android.content.Context;

import com.melrerel.internal.api.command.DeviceInfo;
import com.melrerel.internal.di.DaggerInAppComponent;
import com.melrerel.internal.di.NetworkModule;
import com.melrerel.internal.eventbus.DefaultEventBus;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.melrerel.internal.util.Util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoDMCService {

    @Inject
    EventBus eventBus;

    @Inject
    NetworkManager networkManager;
    @Inject
    NetworkRequestFactoryProducer networkRequestProducer;
    @Inject
    SSLSocketFactory sslSocketFactory;

    /**
     * Keys requested in each DeviceInfo call; getDeviceInfo copies them into a HashSet, so a
     * duplicate added here would be sent once.
     */
    public static List<String> deviceKeys = Arrays.asList("alias", "dmcUserId", "UDIDHashed", "pushToken","pushToken_bk");

    private final Logger devLog = LoggerFactory.getDevLogger();
    /**
     * Last map read from preferences or parsed from a response; static and volatile so every
     * instance and thread sees the latest assignment, and each isInitialised call overwrites it.
     */
    private static volatile Map<String,String> deviceInfoDmc;


    /**
     * Injects the dependencies through the Dagger component.
     */
    public DeviceInfoDMCService() {
        DaggerInAppComponent.builder()
                .networkModule(new NetworkModule())
                .build().inject(this);
    }

    /**
     * Takes the collaborators directly instead of filling them through the Dagger component.
     */
    public DeviceInfoDMCService(Context context, EventBus eventBus, NetworkManager networkManager, NetworkRequestFactoryProducer networkRequestProducer, SSLSocketFactory sslSocketFactory) {
        this.eventBus = eventBus;
        this.networkManager = networkManager;
        this.networkRequestProducer = networkRequestProducer;
        this.sslSocketFactory = sslSocketFactory;
    }

    /**
     * Requests the DMC device info if it is not stored in SP,
     * otherwise posts the stored info.
     * */
    public void getDeviceInfo() {

        // Only a cached, non-empty UDIDHashed skips the network call; a cached map without it
        // still triggers a new request.
        if(!isInitialised()) {
            // Same class-level lock as isInitialised; it covers building, sending and subscribing,
            // not waiting for the response.
            synchronized (DeviceInfoDMCService.class) {
                DeviceInfo action = new DeviceInfo(new HashSet<>(deviceKeys));
                NetworkRequest networkRequest = networkRequestProducer.getNetworkRequestFactory(action).createNetworkRequest(action);
                try {
                    sendRequest(networkRequest);
                } catch (NoNetworkException e) {
                    devLog.e("ERROR GETTING DEVICE INFO: " + e.getMessage());
                    // Failures use the same key as results, so one "getDeviceDmc" listener sees
                    // both outcomes.
                    DefaultEventBus.getInstance().postException("getDeviceDmc",e);
                    e.printStackTrace();
                }
            }
        }else{
            deviceInfoDmc = SharedPreferenceUtil.getInstance().getDMCDeviceInfoMapfromSP();
            DefaultEventBus.getInstance().postEvent("getDeviceDmc",  deviceInfoDmc);

        }

    }

    private void sendRequest(NetworkRequest networkRequest) throws NoNetworkException {
        // The value returned by sendRequest becomes the key under which the response is published;
        // the listener subscribes to it for NetworkResponse events only.
        final String eventKey = NetworkManager.EventKeyBuilder.getKey(networkManager.sendRequest(networkRequest, null, sslSocketFactory));
        eventBus.subscribe(onRequestSuccess, eventKey, NetworkResponse.class);
    }

    /**
     * Shared by every request of this instance; each callback unsubscribes itself from the key it
     * fired on, so it runs at most once per request.
     */
    private final EventListener<NetworkResponse> onRequestSuccess = new EventListener<NetworkResponse>() {
        @Override
        public void onEvent(String eventKey, NetworkResponse networkResponseMessage) {
            eventBus.unsubscribe(this, eventKey);

            try {

                JSONObject dmcResponse = new JSONObject(networkResponseMessage.getBody());
                deviceInfoDmc = getDeviceInfoFromPayload(dmcResponse);

                devLog.i("DEVICE INFO DMC: " + Util.mapToString(deviceInfoDmc));

                // Saving is what lets the next isInitialised return true, provided the response
                // held a non-empty string UDIDHashed.
                SharedPreferenceUtil.getInstance().saveDMCDeviceInfoSPfromMap(deviceInfoDmc);

                DefaultEventBus.getInstance().postEvent("getDeviceDmc",  deviceInfoDmc);
            } catch (JSONException e) {
                devLog.e("ERROR PARSING DEVICE INFO: " + e.getMessage());
                DefaultEventBus.getInstance().postException("getDeviceDmc",e);
                e.printStackTrace();
            }
        }

        @Override
        public void onException(String eventKey, Exception exception) {
            eventBus.unsubscribe(this, eventKey);
            DefaultEventBus.getInstance().postException("getDeviceDmc",exception);
            devLog.e(exception, "Get device info failed");
        }

    };


    /**
     * Reads response.payload.get and keeps only string values; for example
     * {"payload":{"get":{"alias":"a","dmcUserId":12}}} yields {alias=a}. A missing payload or get
     * throws JSONException.
     */
    public Map<String,String> getDeviceInfoFromPayload(JSONObject response) throws JSONException {

        JSONObject payload = response.getJSONObject("payload");
        JSONObject getDeviceInfo = payload.getJSONObject("get");
        Iterator<String> keys = getDeviceInfo.keys();
        Map<String,String> infoMap = new HashMap<>();

        while(keys.hasNext()) {
            String key = keys.next();
            Object value = getDeviceInfo.get(key);
            if (value instanceof String) {
                infoMap.put(key,value.toString());
            }

        }
        return infoMap;
    }

    /**
     * Check if DMC device info exists in SP
     * */
    public boolean isInitialised() {
        // Refreshes the shared deviceInfoDmc as a side effect; a null map, a missing UDIDHashed or
        // an empty one all yield false.
        synchronized (DeviceInfoDMCService.class) {
            deviceInfoDmc = SharedPreferenceUtil.getInstance().getDMCDeviceInfoMapfromSP();
            if(deviceInfoDmc != null) {
                String UDIDinfoFromSP =  deviceInfoDmc.containsKey("UDIDHashed") ? deviceInfoDmc.get("UDIDHashed") : null;

                return UDIDinfoFromSP != null && !UDIDinfoFromSP.isEmpty();
            }
        }

        return false;
    }
}
