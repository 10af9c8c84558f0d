/*
 * Receives broadcasts from the music-player notification controls and turns them into work for
 * AudioPlayerJobIntentService. The player action and push data arrive as extras. A dismiss either
 * stops the player and cancels a fixed notification id, or, for rich push, cancels the
 * notification that uses the push's own id. Any other action first refreshes the notification when
 * push data is present, then enqueues the action with the intent's Uri.
 */
package com.melrerel.internal.push.notification.audioPlayer;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.push.notification.MusicPlayerNotificationCreatorCompat;
import com.melrerel.push.PushData;

public class AudioPlayerListener extends BroadcastReceiver {
    private static final String TAG = "AudioPlayerListener";

    private PushData pushData;
    private Context context;
    Logger devLog;

    public AudioPlayerListener() {
        devLog = LoggerFactory.getDevLogger();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String playerAction = intent.getStringExtra("com.melrerel.internal.push.notification.AudioPlayer.PLAYER_ACTION");
        pushData = intent.getParcelableExtra("com.melrerel.internal.push.notification.AudioPlayer.PUSH_DATA");

        // In the dismiss branch, the presence of the rich-push extra only selects which
        // notification is cancelled; its value is not read.
        if (playerAction.equals("com.melrerel.internal.push.notification.AudioPlayer.DISMISS_NOTIFICATION")) {
            if (!intent.hasExtra("com.mapp.RICH_PUSH")) {
                // DISMISS goes to the service without a Uri, which makes it stop and release the
                // shared player, before notification 1100 is cancelled.
                jobIntentService(context, playerAction, null, pushData);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(1100);
            } else {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    devLog.d("Dismissed notification: " + (int) pushData.id);
                    // The push id is narrowed to int and used as the notification id; the player
                    // is not touched on this path.
                    notificationManager.cancel((int) pushData.id);
                }

            }
        } else {
            Uri uri = intent.getData();
            pushData = intent.getParcelableExtra("com.melrerel.internal.push.notification.AudioPlayer.PUSH_DATA");
            if (pushData != null) {
                showUpdatedNotification(pushData, playerAction);
            }
            // Both branches enqueue the same work, since a null uri is passed on either way.
            if (uri != null) {
                jobIntentService(context, playerAction, uri, pushData);
            } else {
                jobIntentService(context, playerAction, null, pushData);

            }
        }
    }



    private void jobIntentService(Context context, String playerAction, Uri uri, PushData pushData) {
        Intent intent = new Intent(context, AudioPlayerJobIntentService.class);
        intent.setAction(playerAction);
        intent.setData(uri);
        intent.putExtra("push_open_rich_message", pushData);
        AudioPlayerJobIntentService.enqueueWork(context, intent);
    }

    private void showUpdatedNotification(PushData pushData, String playerAction) {
        // Only push data with a type refreshes the notification, which receives the action.
        if (pushData.type != null) {
            MusicPlayerNotificationCreatorCompat notificationCreator = new MusicPlayerNotificationCreatorCompat(context);
            notificationCreator.updateNotification(playerAction, pushData, context);
        }
    }
}
