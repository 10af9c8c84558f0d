/*
 * Exposes push settings and notification display choices over a DeviceManager and a
 * NotificationCreatorFactory: it updates the push token, reads and sets the push-enabled flag,
 * returns the device, and asks for the notification permission. The notification creator starts as
 * the factory's default. The PushData overload of getNotificationCreator replaces it, so the
 * no-argument getter returns whichever creator was fetched most recently.
 */
package com.melrerel.internal.push;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.model.Device;
import com.melrerel.internal.permission.PermissionsCallback;
import com.melrerel.internal.permission.PermissionsManager;
import com.melrerel.push.NotificationCreator;
import com.melrerel.push.PushData;

import java.util.HashMap;
import java.util.Map;

import support.PermissionHost;

public class PushManager {
    private Logger log = LoggerFactory.getLogger();
    private Logger devLog = LoggerFactory.getDevLogger();
    private final Context context;
    private final DeviceManager deviceManager;
    private final NotificationCreatorFactory notificationCreatorFactory;

    /**
     * Shared mutable state: set in the constructor and overwritten by each
     * getNotificationCreator(PushData) call.
     */
    private NotificationCreator notificationCreator;

    public PushManager(final Context context, final DeviceManager deviceManager, NotificationCreatorFactory notificationCreatorFactory) {
        this.context = context;
        this.deviceManager = deviceManager;
        this.notificationCreatorFactory = notificationCreatorFactory;
        this.notificationCreator = notificationCreatorFactory.getDefaultNotificationCreator();
        devLog.d("Notification creator:",this.notificationCreator);
    }

    public void updateToken(String token) {
        // Only updateToken checks for a null deviceManager, so the other delegating methods need a
        // non-null one.
        if (deviceManager == null) {
            return;
        }
        deviceManager.setPushToken(token);
    }

    public boolean isPushEnabled() {
        return this.deviceManager.isPushEnabled();
    }

    public Device getDevice(){
        return deviceManager.getDevice();
    }

    public void setPushEnabled(boolean value) {
        this.deviceManager.setPushEnabled(value);
    }

    public NotificationCreator getNotificationCreator() {
        return notificationCreator;
    }

    public NotificationCreator getNotificationCreator(PushData pushData) {
       // Assigns as well as returns, so this rich creator becomes the one later returned by
       // getNotificationCreator().
       return this.notificationCreator = notificationCreatorFactory.getRichNotificationCreator(pushData);
    }

    public void requestNotificationsPermission(final FragmentActivity activity, final PermissionsCallback permissionsCallback) {
        // Levels above 32 (API 33 and up) treat POST_NOTIFICATIONS as a runtime permission, so
        // only there is the user actually asked.
        if (Build.VERSION.SDK_INT > 32) {
            PermissionsManager permissionsManager = new PermissionsManager(activity, permissionsCallback);
            permissionsManager.requestPermission(Manifest.permission.POST_NOTIFICATIONS);
        } else {
            Map<String, Integer> permissionResult = new HashMap<>();
            // 0 is PackageManager.PERMISSION_GRANTED, so older devices report the permission as
            // granted at once without showing a dialog.
            permissionResult.put(Manifest.permission.POST_NOTIFICATIONS, 0);
            permissionsCallback.onPermissionsResult(permissionResult);
        }
    }

    /**
     * Same flow as the FragmentActivity overload, with the PermissionsManager built from a
     * PermissionHost instead.
     */
    public void requestNotificationsPermission(final PermissionHost host, final PermissionsCallback permissionsCallback) {
        if (Build.VERSION.SDK_INT > 32) {
            PermissionsManager permissionsManager = new PermissionsManager(host, permissionsCallback);
            permissionsManager.requestPermission(Manifest.permission.POST_NOTIFICATIONS);
        } else {
            Map<String, Integer> permissionResult = new HashMap<>();
            permissionResult.put(Manifest.permission.POST_NOTIFICATIONS, 0);
            permissionsCallback.onPermissionsResult(permissionResult);
        }
    }
}
