package com.melrerel.internal.inapp;

import android.app.Activity;
import android.content.Context;

import com.melrerel.internal.inapp.model.InAppStatistics;

/**
 * The SDK's in-app side: in-app messages of a trigger, the inbox, statistics and the DMC device
 * info the requests carry.
 */
public class InAppManager {
    static final String INBOX_TRIGGER = "inbox";
    private final Context context;
    private final DeviceInfoDMCService deviceInfoDMCService;
    private final InAppEventService inAppEventService;
    private final InAppInboxEventService inAppInboxService;
    private final StatisticsEventService statisticsService;
    private final NativeInAppEventService nativeInAppEventService;

    public InAppManager(Context context, DeviceInfoDMCService deviceInfoDMCService, InAppEventService inAppEventService,
                        InAppInboxEventService inAppInboxService, StatisticsEventService statisticsService,
                        NativeInAppEventService nativeInAppEventService) {
        this.context = context;
        this.deviceInfoDMCService = deviceInfoDMCService;
        this.inAppEventService = inAppEventService;
        this.inAppInboxService = inAppInboxService;
        this.statisticsService = statisticsService;
        this.nativeInAppEventService = nativeInAppEventService;
    }

    /**
     * Fetches the device's DMC info (alias, user id, hashed udid, token) into the preferences.
     */
    public void updateDeviceInfo() {
        deviceInfoDMCService.getDeviceInfo();
    }

    /**
     * Asks for the in-app messages of the trigger and shows them over the activity.
     */
    public void triggerInApp(Activity activity, String trigger) {
        nativeInAppEventService.triggerInAppEvent(activity, trigger);
    }

    public void fetchInboxMessages(Context context) {
        inAppInboxService.triggerInAppInboxEvent(context, INBOX_TRIGGER, -1);
    }

    public void triggerStatistics(Context context, InAppStatistics statistics) {
        statisticsService.triggerStatiticsInApp(context, statistics);
    }
}
