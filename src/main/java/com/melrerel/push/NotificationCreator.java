package com.melrerel.push;

import android.app.Notification;

import com.melrerel.internal.push.NotificationCallback;

/**
 * Builds the notification shown for a push: at once, or once its media is loaded.
 */
public interface NotificationCreator {
    Notification createNotification(PushData pushData);

    void createAssignNotification(PushData pushData, NotificationCallback notificationCallback);
}
