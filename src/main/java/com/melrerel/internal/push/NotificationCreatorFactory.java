package com.melrerel.internal.push;

import com.melrerel.push.NotificationCreator;
import com.melrerel.push.PushData;

/**
 * Gives the notification creator for a push.
 */
public interface NotificationCreatorFactory {
    NotificationCreator getDefaultNotificationCreator();

    NotificationCreator getRichNotificationCreator(PushData pushData);
}
