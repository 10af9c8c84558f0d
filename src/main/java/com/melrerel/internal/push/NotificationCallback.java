package com.melrerel.internal.push;

import android.app.Notification;

/**
 * Gets the notification built for a push, or null when it could not be built.
 */
public interface NotificationCallback {
    void onNotificationCreated(Notification notification);
}
