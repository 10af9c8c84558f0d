/*
 * Runs the SDK as one process-wide instance. engage stores or reloads the options, then start
 * builds the service once, hooks activity lifecycle tracking, subscribes to device events and asks
 * Firebase for a push token. Readiness is the volatile ready flag, set once by the device-loaded
 * event or directly when the service is already initialized. Listeners added before that are told
 * by the event, those added after are told in addInitListener. Most instance calls go straight to
 * service, so they assume engage has run; getAlias and isForeground check for it.
 */
package com.melrerel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;
import com.melrerel.analytics.Event;
import com.melrerel.internal.Configuration;
import com.melrerel.internal.api.model.PushEvent;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.inapp.model.InAppStatistics;
import com.melrerel.internal.lifecycle.ActivityStartStopTracker;
import com.melrerel.internal.lifecycle.ApplicationLifecycleTrackerImpl;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.service.MelrerelService;
import com.melrerel.internal.util.ResultCallback;
import com.melrerel.internal.util.SharedPreferenceUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's entry: engage() starts it (device registration, app config, in-app, push, geofencing)
 * and instance() gives the calls the app makes on it.
 */
public class Melrerel {
    /**
     * Built eagerly at class load, so instance() never returns null even before engage; only
     * service stays null until then.
     */
    private static final Melrerel INSTANCE = new Melrerel();
    private final Logger log = LoggerFactory.getLogger();
    /**
     * Copy-on-write, so listeners can be added from any thread while the event handlers iterate
     * without locking.
     */
    private final List<OnInitCompletedListener> initListeners = new CopyOnWriteArrayList<>();
    private MelrerelService service;
    private ApplicationLifecycleTrackerImpl lifecycleTracker;
    /**
     * Volatile so isReady and addInitListener see the flag set on the event thread without taking
     * the lock.
     */
    private volatile boolean ready;

    /**
     * Told once the SDK has loaded its state and can take calls.
     */
    public interface OnInitCompletedListener {
        /**
         * A true success comes with a null exception; false comes with the exception from the
         * device-loaded event.
         */
        void onInitCompleted(boolean success, Exception exception);
    }

    public static Melrerel instance() {
        return INSTANCE;
    }

    /**
     * The options are saved before starting, so a later engage(Application) can rebuild them.
     */
    public static void engage(Application application, MelrerelOptions options) {
        SharedPreferenceUtil.init(application);
        SharedPreferenceUtil.getInstance().setEngageOptions(options);
        INSTANCE.start(application, new Configuration(options));
    }

    /**
     * Engages again with the options stored by the last engage(Application, MelrerelOptions).
     */
    public static void engage(Application application) {
        SharedPreferenceUtil.init(application);
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance();
        MelrerelOptions options = new MelrerelOptions();
        // Values missing from storage fall back to empty strings, and to null for the CEP URL.
        options.sdkKey = prefs.getSDKKey("");
        options.cepURL = prefs.getCEPURL(null);
        options.appID = prefs.getAppId("");
        options.tenantID = prefs.getTenantId("");
        options.server = MelrerelOptions.Server.get(prefs.getServer());
        options.notificationMode = prefs.getNotificationMode();
        INSTANCE.start(application, new Configuration(options));
    }

    public static void setOrientation(Context context, int orientation) {
        SharedPreferenceUtil.getInstance().setOrientation(orientation);
    }

    private synchronized void start(Application application, Configuration configuration) {
        // A second engage does nothing once the service exists; options passed then are stored but
        // not applied to the running service.
        if (service != null) return;
        ActivityStartStopTracker tracker = new ActivityStartStopTracker();
        // Registered on the application so that every activity's start and stop feed the
        // foreground state.
        application.registerActivityLifecycleCallbacks(tracker);
        lifecycleTracker = new ApplicationLifecycleTrackerImpl(tracker);
        service = new MelrerelService(application, configuration, lifecycleTracker);
        // Both listeners are subscribed before the config manager's init, so any device event
        // raised during that init already has a listener.
        service.getEventBus().subscribe(onDeviceLoaded, DeviceManager.INIT_EVENT_KEY, Boolean.class);
        service.getEventBus().subscribe(onRegistered, DeviceManager.REGISTERED_EVENT_KEY, Boolean.class);
        service.getAppConfigManager().init();
        // Calls the listener directly when the service reports it is initialized; the listener's
        // ready check keeps a later INIT event from notifying listeners a second time.
        if (service.isInitialized()) onDeviceLoaded.onEvent(DeviceManager.INIT_EVENT_KEY, Boolean.TRUE);
        try {
            // The token arrives asynchronously and goes to the push manager.
            // FirebaseMessaging.getInstance throws when Firebase is not set up; the catch below
            // lets the SDK start without push.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(service.getPushManager()::updateToken);
        } catch (RuntimeException e) {
            log.w("No push token: Firebase is not set up", e.getMessage());
        }
    }

    private final EventListener<Boolean> onDeviceLoaded = new EventListener<Boolean>() {
        @Override
        public void onEvent(String key, Boolean loaded) {
            // Checking and setting ready under the instance lock means two concurrent events
            // cannot both pass and notify listeners twice.
            synchronized (Melrerel.this) {
                if (ready) return;
                ready = true;
            }
            // Device info goes to in-app only for a registered device; otherwise onRegistered
            // sends it when the registered event arrives.
            if (service.getDeviceManager().isRegistered()) service.getInAppManager().updateDeviceInfo();
            for (OnInitCompletedListener listener : initListeners) listener.onInitCompleted(true, null);
        }

        @Override
        public void onException(String key, Exception e) {
            // A failure leaves ready false, so a later successful event can still notify
            // listeners.
            for (OnInitCompletedListener listener : initListeners) listener.onInitCompleted(false, e);
        }
    };

    private final EventListener<Boolean> onRegistered = new EventListener<Boolean>() {
        @Override
        public void onEvent(String key, Boolean registered) {
            // Runs on every registered event, so device info can be sent again after
            // onDeviceLoaded has sent it.
            service.getInAppManager().updateDeviceInfo();
        }

        @Override
        public void onException(String key, Exception e) {
            log.e("Device registration failed", e.getMessage());
        }
    };

    public boolean isReady() {
        return ready;
    }

    /**
     * A listener added after init is told at once.
     */
    public void addInitListener(OnInitCompletedListener listener) {
        // Adding before reading ready means a listener is never missed; if the event fires in
        // between, the listener may be told both by the event and here.
        initListeners.add(listener);
        if (ready) listener.onInitCompleted(true, null);
    }

    public void setReceiver(Class<?> receiver) {
        SharedPreferenceUtil.getInstance().setReceiver(receiver);
    }

    /**
     * Turns push on or off for the device with its current token; without Firebase the token
     * stays the one the device had.
     */
    public void setPushEnabled(boolean enabled) {
        DeviceManager deviceManager = service.getDeviceManager();
        // Only a RuntimeException leads to the fallback, and the fallback call itself is not
        // guarded, so its exceptions reach the caller.
        try {
            deviceManager.setPushEnabled(enabled);
        } catch (RuntimeException e) {
            log.w("No push token: Firebase is not set up", e.getMessage());
            deviceManager.setPushEnabled(enabled, deviceManager.getPushToken());
        }
    }

    public String getAlias() {
        // Returns null before engage instead of throwing, unlike the other device calls.
        return service == null ? null : service.getDeviceManager().getAlias();
    }

    /**
     * The alias goes to the server with the push token; without Firebase it is kept on the device.
     */
    public void setAlias(String alias) {
        try {
            service.getDeviceManager().setAlias(alias);
        } catch (RuntimeException e) {
            log.w("No push token: Firebase is not set up", e.getMessage());
            service.getDeviceManager().setNewAlias(alias);
        }
    }

    public void setAttribute(String key, String value) {
        // The String and Boolean overloads each go to the matching setCustomField overload on the
        // device manager.
        service.getDeviceManager().setCustomField(key, value);
    }

    public void setAttribute(String key, Boolean value) {
        service.getDeviceManager().setCustomField(key, value);
    }

    public boolean startGeoFencing(ResultCallback<String> callback) {
        // Returns the geo manager's result unchanged; what true or false means is decided there.
        return service.getGeoManager().startGeoFencing(callback);
    }

    /**
     * Asks for the inbox; the messages go to the InAppInboxCallback listener.
     */
    public void fetchInboxMessages(Context context) {
        service.getInAppManager().fetchInboxMessages(context);
    }

    /**
     * Asks for the in-app messages of a trigger (e.g. "Open App") and shows them over the activity.
     */
    public void triggerDMCCallInApp(Activity activity, String trigger) {
        service.getInAppManager().triggerInApp(activity, trigger);
    }

    public void triggerStatistcs(Context context, InAppStatistics statistics) {
        service.getInAppManager().triggerStatistics(context, statistics);
    }

    public void reportEvent(Event event) {
        service.getAnalytics().reportEvent(event);
    }

    public void reportPushEvent(PushEvent event) {
        // Push events go through the same analytics call as ordinary events.
        service.getAnalytics().reportEvent(event);
    }

    public void sendMappIntelligenceEvent(String key, String value) {
        // Wraps the pair in an Event named "intelligence" that holds this one key and value.
        service.getAnalytics().reportEvent(new Event("intelligence").put(key, value));
    }

    public boolean isForeground() {
        // False before engage, since no tracker exists yet.
        return lifecycleTracker != null && lifecycleTracker.isForeground();
    }

    /**
     * The running services, for the SDK's own receivers and services.
     */
    public MelrerelService getService() {
        // Null until engage has run.
        return service;
    }
}
