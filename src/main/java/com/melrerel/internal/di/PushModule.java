/*
 * Provides push handling: a PushManager built from the Context, the DeviceManager and a
 * notification creator factory, and a DefaultNotificationCreatorFactory built from the Context and
 * the Configuration. Both methods create a new object on every call.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.push.NotificationCreatorFactory;
import com.melrerel.internal.push.PushManager;
import com.melrerel.internal.push.notification.DefaultNotificationCreatorFactory;

import dagger.Provides;

public class PushModule {
    @Provides
    public PushManager providesPushManager(Context context, DeviceManager deviceManager, NotificationCreatorFactory notificationCreatorFactory) {
        // Its NotificationCreatorFactory parameter matches the type
        // providesNotificationCreatorFactory below returns.
        return new PushManager(context, deviceManager, notificationCreatorFactory);
    }

    @Provides
    public NotificationCreatorFactory providesNotificationCreatorFactory(Context context, Configuration config) {
        // The result is typed as the NotificationCreatorFactory interface, so PushManager does not
        // depend on DefaultNotificationCreatorFactory.
        return new DefaultNotificationCreatorFactory(context, config);
    }
}
