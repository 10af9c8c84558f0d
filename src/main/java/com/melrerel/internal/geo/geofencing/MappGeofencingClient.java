/*
 * Fetches geofence regions from the backend for the device's current location and registers them
 * with Google Play services geofencing, or removes that registration again. Each public static
 * entry point builds a fresh client. Its init wires up a fused location provider, a geofencing
 * client, a broadcast PendingIntent and the Dagger-injected network and event-bus members.
 * Starting chains a location lookup, a regions request whose response comes back through the event
 * bus under the request's key, JSON parsing, removal of old fences and registration of up to 100
 * new ones. Shared preferences hold the regions list, their version, an update time and a started
 * flag; these are written on a successful registration and reset on stop. Outcomes reach the
 * caller's callback as status strings.
 */
package com.melrerel.internal.geo.geofencing;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrerel.MelrerelOptions;
import com.melrerel.internal.Configuration;
import com.melrerel.internal.api.command.Regions;
import com.melrerel.internal.di.ConfigurationModule;
import com.melrerel.internal.di.ContextModule;
import com.melrerel.internal.di.DaggerGeofenceComponent;
import com.melrerel.internal.di.NetworkModule;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.geo.Region;
import com.melrerel.internal.geo.RegionsData;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.util.ResultCallback;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are single-use: each static call creates one, sets its callback and runs either start
 * or stop, and the static methods keep no reference to it afterwards.
 */
public class MappGeofencingClient {
    @Inject
    NetworkManager networkManager;
    @Inject
    EventBus eventBus;
    @Inject
    NetworkRequestFactoryProducer networkRequestProducer;
    private final Logger devLog = LoggerFactory.getDevLogger();
    /**
     * Target of both addGeofences and removeGeofences; built once in init and read later by the
     * task and event-bus listeners.
     */
    private PendingIntent geofencePendingIntent;
    private GeofencingClient geofencingClient;
    private FusedLocationProvider locationProvider;
    private SharedPreferenceUtil sharedPreferenceUtil;
    @Inject
    SSLSocketFactory sslSocketFactory;
    /**
     * Receives every status string; stays null when the caller passes null, and then statuses are
     * silently dropped.
     */
    private ResultCallback<String> callback;

    @SuppressLint("UnspecifiedImmutableFlag")
    private MappGeofencingClient(Context context) {
        // Only the application context is handed on, so the provider, geofencing client,
        // PendingIntent and Dagger modules never keep the caller's context.
        init(context.getApplicationContext());
    }

    private void setCallback(ResultCallback<String> callback) {
        this.callback = callback;
    }

    @SuppressLint({"MissingPermission", "UnspecifiedImmutableFlag"})
    private void init(Context context) {
        devLog.d("MappGeofencingClient created!");
        // These interval values go to FusedLocationProvider unchanged; updates only begin when
        // start runs and end in stop.
        locationProvider = new FusedLocationProvider(context)
                .setInterval(10)
                .setFastestInterval(5);

        // Geofence add and remove calls both go through this client and return asynchronous Tasks.
        geofencingClient = LocationServices.getGeofencingClient(context);
        // Request code 102 and the same receiver intent give a matching PendingIntent in every
        // instance, so removeGeofences from a stopGeofencing instance clears fences added by an
        // earlier startGeofencing instance. From API 31 a mutability flag is mandatory, hence
        // FLAG_MUTABLE above R, so Play services can attach the geofencing event.
        geofencePendingIntent = PendingIntent.getBroadcast(context, 102, new Intent(context, GeofenceBroadcastReceiver.class),
                Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        sharedPreferenceUtil = SharedPreferenceUtil.getInstance();

        // Order matters: sharedPreferenceUtil must be assigned before this builder runs, because
        // getConfiguration reads the SDK key and server from it, and the @Inject fields remain
        // null until inject returns.
        DaggerGeofenceComponent.builder()
                .contextModule(new ContextModule(context))
                .networkModule(new NetworkModule())
                .configurationModule(new ConfigurationModule(getConfiguration()))
                .build().inject(this);
    }

    /**
     * Returns as soon as the location lookup has been requested; fence registration and status
     * reporting continue later in task and event-bus callbacks.
     */
    private void start() {
        devLog.d("Starting client...");
        locationProvider.startLocationUpdates();
        getRegions();
    }

    /**
     * GEOFENCE_STOPPED_OK means the update stop and the removal request were issued without
     * throwing; the removal Task is not awaited. Any exception skips the OK status and reports
     * GEOFENCE_ERROR_STOPPING instead.
     */
    private void stop() {
        try {
            locationProvider.stopLocationUpdates();
            clearAllMonitoredRegions();
            if (null != callback) callback.onResult("GEOFENCE_STOPPED_OK");
        } catch (Exception e) {
            reportGeofenceStatus("GEOFENCE_ERROR_STOPPING");
        }
    }

    /**
     * A new client per call means a start and a later stop share no fields; they line up only
     * through the identical PendingIntent and the stored preferences.
     */
    public static void startGeofencing(final Context context, final ResultCallback<String> callback) {
        MappGeofencingClient mappGeofencingClient =  new MappGeofencingClient(context);
        mappGeofencingClient.setCallback(callback);
        mappGeofencingClient.start();
    }

    public static void stopGeofencing(Context context, ResultCallback<String> callback) {
        MappGeofencingClient mappGeofencingClient = new MappGeofencingClient(context);
        mappGeofencingClient.setCallback(callback);
        mappGeofencingClient.stop();
    }

    @SuppressLint("MissingPermission")
    private void getRegions() {
        devLog.d("Getting location...");
        locationProvider.getLocation().addOnSuccessListener(location -> {
                    devLog.d("Last known location: " + location);
                    Regions regions;
                    // A null location still counts as a successful lookup, so the request is sent
                    // anyway, just without coordinates; note Regions takes longitude before
                    // latitude.
                    if (location != null) {
                        //get region for location
                        regions = new Regions(sharedPreferenceUtil.getRegionsVersion(0),
                                sharedPreferenceUtil.getAppId(""),
                                location.getLongitude(),
                                location.getLatitude());
                    } else { // without lng & lat
                        regions = new Regions(sharedPreferenceUtil.getRegionsVersion(0),
                                sharedPreferenceUtil.getAppId(""));
                    }
                    NetworkRequest networkRequest = networkRequestProducer.getNetworkRequestFactory(regions)
                            .createNetworkRequest(regions);

                    try {
                        sendRequest(networkRequest); // send request to the server
                    } catch (NoNetworkException e) {
                        // The subscribe step in sendRequest is never reached when this exception
                        // is thrown, so no listener is left on the event bus.
                        reportGeofenceStatus("GEOFENCE_NO_INTERNET_CONNECTION");
                        e.printStackTrace();
                    }
                }
        ).addOnFailureListener(e -> {
            // Only a failed location Task reaches here; a null location is handled as a success
            // above.
            reportGeofenceStatus("GEOFENCE_LOCATION_NOT_AVAILABLE");
            devLog.e(e);
        });
    }

    /**
     * The key built from networkManager.sendRequest's return value is what the event bus uses to
     * route this request's NetworkResponse back to onRequestSuccess.
     */
    private void sendRequest(final NetworkRequest networkRequest) throws NoNetworkException {
        devLog.d("Sending request...");
        // register for receiving success/failure from networkManager (Happens later when the response returns from the server)
        final String key = NetworkManager.EventKeyBuilder.getKey(networkManager.sendRequest(networkRequest, null, sslSocketFactory));
        eventBus.subscribe(onRequestSuccess, key, NetworkResponse.class);
    }

    // When we get regions - start monitoring them
    private final EventListener<NetworkResponse> onRequestSuccess = new EventListener<NetworkResponse>() {
        // Unsubscribing first means each key's response is handled only once, even if parsing
        // fails. Old fences are removed before monitorRegions adds new ones through the same
        // PendingIntent; a response whose regions array is empty clears the old fences, registers
        // nothing and reports no status.
        @Override
        public void onEvent(String key, NetworkResponse data) {
            devLog.d("Response key: " + key, data);

            eventBus.unsubscribe(this, key);
            try {
                JSONObject payload = new JSONObject(data.getBody());
                RegionsData regionsData = getRegionsFromPayload(payload);
                if (regionsData == null) {
                    reportGeofenceStatus("GEOFENCE_FAILED_GETTING_REGIONS");
                    return;
                }
                for (Region region : regionsData.regions) {
                    devLog.i("Geofences from server: name = " + region.name + " id = " + region.id);
                }
                //remove all currently monitored regions
                geofencingClient.removeGeofences(geofencePendingIntent);
                monitorRegions(regionsData.regions, regionsData.version);
            } catch (JSONException e) {
                // A body that is not JSON is logged and reported as a failure to get regions.
                reportGeofenceStatus("GEOFENCE_FAILED_GETTING_REGIONS");
                e.printStackTrace();
            }
        }

        @Override
        public void onException(String key, Exception exception) {
            // Failures from the network layer land here; unsubscribing stops the listener from
            // firing again for this key.
            reportGeofenceStatus("GEOFENCE_FAILED_GETTING_REGIONS");
            eventBus.unsubscribe(this, key);
            devLog.e(exception, "Get Region failed", exception.getMessage());
        }
    };

    /**
     * Runs only after Play services accepted the fences, so the stored list, version and time
     * describe the last successful registration; the time is in epoch milliseconds, and the
     * version is what the next request will send.
     */
    private void updateGeoRegionsData(List<Region> regions, int version) {
        sharedPreferenceUtil.setRegionsList(regions);
        sharedPreferenceUtil.setRegionsVersion(version);

        Date currentTime = Calendar.getInstance().getTime();
        sharedPreferenceUtil.setRegionUpdatedDate(currentTime.getTime());
    }

    /**
     * Expects {"payload":{"get_regions":{"version":n,"regions":[...]}}}. A missing version becomes
     * 0 via optInt, and a missing regions key leaves the list as RegionsData's constructor set it.
     * A missing payload or get_regions object, or any other exception, makes this return null.
     */
    private RegionsData getRegionsFromPayload(JSONObject rawRegions) {
        try {
            JSONObject jsonObject = rawRegions.getJSONObject("payload");
            JSONObject getRegionsObject = jsonObject.getJSONObject("get_regions");
            int version = getRegionsObject.optInt("version");
            RegionsData regionsData = new RegionsData(version);
            if (getRegionsObject.has("regions"))
                regionsData.regions = parseRegionsListFromJson(getRegionsObject.getJSONArray("regions"));
            return regionsData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private List<Region> parseRegionsListFromJson(JSONArray jsonArray) {
        List<Region> regions = new ArrayList<>();

        // Each element needs id, lat, lng, radius, name, durationFrom and durationTo, and each is
        // checked on its own; three entries with the second lacking radius yield a two-item list.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject data = jsonArray.getJSONObject(i);
                long id = data.getLong("id");
                double lat = data.getDouble("lat");
                double lng = data.getDouble("lng");
                long radius = data.getLong("radius");
                String name = data.getString("name");
                long durationFrom = data.getLong("durationFrom");
                long durationTo = data.getLong("durationTo");
                regions.add(new Region(id, lat, lng, radius, name, durationFrom, durationTo));
            } catch (Exception ignored) {
                // a malformed region is skipped
            }
        }
        return regions;
    }

    /**
     * INITIAL_TRIGGER_ENTER makes Play services fire an enter event right away for any fence the
     * device is already inside when it is registered.
     */
    private GeofencingRequest createGeofencingRequest(List<Geofence> geofences) {
        return new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofences(geofences)
                .build();
    }

    /**
     * Play services allows at most 100 active geofences per app, so longer lists are cut; 150
     * regions from the server become the first 100 in their received order.
     */
    private void monitorRegions(@Nullable List<Region> regions, final int version) {
        devLog.i("monitor regions start");
        final List<Geofence> geofencingList = new ArrayList<>();

        if (regions != null && !regions.isEmpty()) {
            // tempRegions is an independent copy, because subList only returns a view of the
            // server list; this copy is what gets persisted on success.
            final List<Region> tempRegions = new ArrayList<>();

            if (regions.size() > 100) {
                regions = regions.subList(0, 100);
                tempRegions.addAll(regions.subList(0, 100));
            } else
                tempRegions.addAll(regions);

            for (Region region : regions) {
                Geofence geo = region.toGeofence();
                if (geo != null) {
                    geofencingList.add(geo);
                }
            }

            GeofencingRequest request = createGeofencingRequest(geofencingList);
            // Add the geofences to be monitored by geofencing service.
            geofencingClient.addGeofences(request, geofencePendingIntent)
                    .addOnSuccessListener(aVoid -> {
                        // The started flag and stored region data change only here, after Play
                        // services has accepted the request.
                        sharedPreferenceUtil.setGeofenceStarted(true);
                        updateGeoRegionsData(tempRegions, version);
                        reportGeofenceStatus("GEOFENCE_STARTED_OK");
                        devLog.d("geofences added!", Arrays.toString(geofencingList.toArray()));
                    }).addOnFailureListener(e -> {
                        // ApiException carries a GeofenceStatusCodes value that
                        // resolveGeofenceFailure maps to a specific status; any other failure gets
                        // the generic status.
                        if (e instanceof ApiException) {
                            resolveGeofenceFailure((ApiException) e);
                        } else {
                            reportGeofenceStatus("GEOFENCE_GENERAL_ERROR");
                            devLog.e("GEOFENCE ERROR: " + e);
                        }
                    });
        }
    }

    /**
     * Maps each known geofencing status code to its own status string and log line; unknown codes
     * fall back to GEOFENCE_GENERAL_ERROR with the exception message.
     */
    private void resolveGeofenceFailure(@NonNull ApiException e) {
        switch (e.getStatusCode()) {
            case GeofenceStatusCodes
                    .GEOFENCE_NOT_AVAILABLE:
                reportGeofenceStatus("GEOFENCE_LOCATION_NOT_ACCURATE");
                devLog.e("GEOFENCE ERROR: Location is disabled or Improved Location Accuracy is disabled.");
                break;
            case GeofenceStatusCodes
                    .GEOFENCE_TOO_MANY_GEOFENCES:
                reportGeofenceStatus("GEOFENCE_TOO_MANY_GEOFENCES");
                devLog.e("GEOFENCE ERROR: Your app has registered more than 100 geofences.");
                break;
            case GeofenceStatusCodes
                    .GEOFENCE_TOO_MANY_PENDING_INTENTS:
                reportGeofenceStatus("GEOFENCE_TOO_MANY_PENDING_INTENTS");
                devLog.e("GEOFENCE ERROR: You have provided more than 5 different PendingIntents");
                break;
            case GeofenceStatusCodes
                    .GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION:
                reportGeofenceStatus("GEOFENCE_LOCATION_PERMISSIONS_NOT_GRANTED");
                devLog.e("GEOFENCE ERROR: Required location permissions are not granted!");
                break;
            case GeofenceStatusCodes
                    .GEOFENCE_REQUEST_TOO_FREQUENT:
                reportGeofenceStatus("GEOFENCE_TOO_MANY_GEOFENCE_CALLS");
                devLog.e("GEOFENCE ERROR: Your app has been adding Geofences too frequently.");
                break;
            default:
                reportGeofenceStatus("GEOFENCE_GENERAL_ERROR");
                devLog.e("GEOFENCE ERROR: " + e.getMessage());
        }
    }

    private void clearAllMonitoredRegions() {
        //remove all currently monitored regions
        geofencingClient.removeGeofences(geofencePendingIntent);
        // Resets stored state to its empty form: no list, version 0 so the next request asks like
        // a first-time device, update time -1 and started flag false.
        sharedPreferenceUtil.setRegionsList(null);
        sharedPreferenceUtil.setRegionsVersion(0);
        sharedPreferenceUtil.setRegionUpdatedDate(-1);
        sharedPreferenceUtil.setGeofenceStarted(false);

    }

    /**
     * Builds options from the stored SDK key (empty when unset) and server value; the resulting
     * Configuration feeds the ConfigurationModule in init.
     */
    private Configuration getConfiguration() {
        String sdkKey = sharedPreferenceUtil.getSDKKey("");
        MelrerelOptions melrerelOptions = new MelrerelOptions();
        melrerelOptions.sdkKey = sdkKey;
        melrerelOptions.server = MelrerelOptions.Server.get(sharedPreferenceUtil.getServer());
        return new Configuration(melrerelOptions);
    }

    /**
     * The callback may be invoked from Play services task listeners or from event-bus delivery,
     * not only from the thread that called start or stop.
     */
    private void reportGeofenceStatus(String status) {
        if (null != callback) callback.onResult(status);
    }
}
