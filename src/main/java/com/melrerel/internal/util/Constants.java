package com.melrerel.internal.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;

/**
 * The SDK's notification channels: one for pushes with the default sound, one per custom sound.
 */
public class Constants {
    public static final String CHANNEL_ID = "melrerel_push";

    /**
     * Makes sure the channel for this sound exists (API 26+) and returns its id.
     */
    public static String getChennal(Context context, String sound) {
        boolean custom = sound != null && !sound.isEmpty() && !"default".equalsIgnoreCase(sound);
        String id = custom ? CHANNEL_ID + "_" + sound : CHANNEL_ID;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(id) == null) {
                NotificationChannel channel = new NotificationChannel(id, custom ? sound : "Push", NotificationManager.IMPORTANCE_HIGH);
                if (custom) {
                    android.net.Uri uri = Util.getSoundResourceUri(sound, context);
                    if (uri != null) channel.setSound(uri, new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
                }
                manager.createNotificationChannel(channel);
            }
        }
        return id;
    }
}
