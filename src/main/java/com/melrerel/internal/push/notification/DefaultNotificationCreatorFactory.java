package com.melrerel.internal.push.notification;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.push.NotificationCreatorFactory;
import com.melrerel.internal.push.RichType;
import com.melrerel.push.NotificationCreator;
import com.melrerel.push.PushData;

/**
 * A music push gets the audio player notification, an image, gif or video push the big picture
 * one; any other push the plain text notification.
 */
public class DefaultNotificationCreatorFactory implements NotificationCreatorFactory {
    private final Context context;

    public DefaultNotificationCreatorFactory(Context context, Configuration configuration) {
        this.context = context;
    }

    @Override
    public NotificationCreator getDefaultNotificationCreator() {
        return new BaseNotificationCreator(context);
    }

    @Override
    public NotificationCreator getRichNotificationCreator(PushData pushData) {
        if (pushData.type == null || pushData.iosApxMedia == null) return getDefaultNotificationCreator();
        if (RichType.MUSIC.getValue().equalsIgnoreCase(pushData.type)) {
            return new MusicPlayerNotificationCreatorCompat(context);
        }
        return new VideoNotificationCreatorCompat(context);
    }
}
