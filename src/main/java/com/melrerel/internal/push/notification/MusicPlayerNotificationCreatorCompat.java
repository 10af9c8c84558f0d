/*
 * Builds a media-style notification whose rewind, play/pause and forward buttons broadcast to
 * AudioPlayerListener, then rebuilds and reposts it as the player reports actions.
 * createNotification and editNotification both store the push, make the four PendingIntents from
 * it, and then build a fresh builder, so pushData must be set before initNotification runs. The
 * static isPlayed flag carries play state across instances: creation resets it, and PLAY and PAUSE
 * set it. updateNotification posts each rebuilt notification under one fixed id, so it replaces
 * the previous one.
 */
package com.melrerel.internal.push.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.melrerel.internal.push.NotificationCallback;
import com.melrerel.internal.push.PushBroadcastSender;
import com.melrerel.internal.push.notification.audioPlayer.AudioPlayerListener;
import com.melrerel.internal.util.Constants;
import com.melrerel.push.PushData;
import com.melrerel.sdk.R;

import androidx.core.app.NotificationCompat;

public class MusicPlayerNotificationCreatorCompat extends BaseNotificationCreator {
    private String TAG = "MusicPlayerNotificationCreatorCompat";
    /**
     * Static so the state survives when a different instance handles an update; seek actions read
     * it but never change it.
     */
    private static boolean isPlayed = false;
    /**
     * Read by createPendingIntent to fill every intent's data and extras.
     */
    private PushData pushData;
    private PendingIntent pendingIntentPlay;
    private PendingIntent pendingIntentPause;
    private PendingIntent pendingIntentFastRewind;
    private PendingIntent pendingIntentFastForward;
    private NotificationCompat.Builder notificationBuilder;

    public MusicPlayerNotificationCreatorCompat(Context context) {
        super(context);
    }

    @Override
    public Notification createNotification(PushData pushData) {
        // Must come before initNotification, which reads this.pushData.
        this.pushData = pushData;
        initNotification(this.context);
        // A new notification always starts paused, so the middle button is PLAY.
        isPlayed = false;
        this.notificationBuilder = new NotificationCompat.Builder(this.context, Constants.getChennal(this.context, pushData.sound));
        // Compact-view indices 0, 1 and 2 follow addAction order: rewind, play, forward.
        // setOnlyAlertOnce stops later updates under the same id from sounding again.
        this.notificationBuilder
            .setSmallIcon(this.helper.getAppIcon())
            .setLargeIcon(this.helper.getLargeIcon())
            .setContentTitle(this.helper.getTitle(pushData))
            .setContentText(pushData.alert)
            .setAutoCancel(false)
            .setOnlyAlertOnce(true)
            .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2))
            .addAction(R.drawable.ic_fast_rewind_white_24dp, "REWIND", this.pendingIntentFastRewind)
            .addAction(R.drawable.ic_play_arrow_white_24dp, "PLAY", this.pendingIntentPlay)
            .addAction(R.drawable.ic_fast_forward_white_24dp, "FORWARD", this.pendingIntentFastForward)
            .setSound(helper.getSoundResourceUri(pushData.sound));
        Notification notification = this.notificationBuilder.build();

        return notification;
    }

    private void initNotification(Context context) {
        // Each action needs its own request code, because these intents differ only in extras,
        // which do not count when intents are matched. With FLAG_UPDATE_CURRENT, a repeat call
        // with the same code replaces the extras of the existing PendingIntent.
        pendingIntentPlay = createPendingIntent(context, "com.melrerel.internal.push.notification.AudioPlayer.PLAY", 100);
        pendingIntentPause = createPendingIntent(context, "com.melrerel.internal.push.notification.AudioPlayer.PAUSE", 101);
        pendingIntentFastRewind = createPendingIntent(context, "com.melrerel.internal.push.notification.AudioPlayer.FAST_REWIND", 102);
        pendingIntentFastForward = createPendingIntent(context, "com.melrerel.internal.push.notification.AudioPlayer.FAST_FORWARD", 103);
    }

    private PendingIntent createPendingIntent(Context context, String action, int id) {
        // The player action travels as an extra, not as the intent action.
        Intent intent = new Intent(context, AudioPlayerListener.class);
        intent.putExtra("com.melrerel.internal.push.notification.AudioPlayer.PLAYER_ACTION", action);
        intent.setData(Uri.parse(pushData.iosApxMedia));
        intent.putExtra("com.melrerel.internal.push.notification.AudioPlayer.PUSH_DATA", this.pushData);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;

        // Android 12 and later require an explicit mutability flag on every PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        return PendingIntent.getBroadcast(context, id, intent, flags);
    }

    /**
     * Only updates are posted here; createNotification returns its result for the caller to post.
     */
    public void updateNotification(String action, PushData pushData, Context context) {
        Notification notification = editNotification(action, pushData);
        if (notification != null) {
            // The builder sets auto-cancel off, but this flag turns it back on for the posted
            // update.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Swiping the update away sends the dismissed broadcast for this push.
            notification.deleteIntent = getPushDismissedIntent(pushData);
            scheduleNotification(pushData, notification, context);
        }
    }

    /**
     * Buttons are added as rewind, middle and forward so compact indices 0 to 2 stay aligned. For
     * example, after PLAY isPlayed is true, so a later FAST_REWIND shows PAUSE and keeps the
     * notification ongoing. An action that matches no branch adds no middle button, leaving only
     * two actions.
     */
    private Notification editNotification(String action, PushData pushData) {
        this.pushData = pushData;
        initNotification(this.context);
        this.notificationBuilder = new NotificationCompat.Builder(this.context, Constants.getChennal(this.context, pushData.sound));
        this.notificationBuilder
                .setSmallIcon(this.helper.getAppIcon())
                .setLargeIcon(this.helper.getLargeIcon())
                .setContentTitle(this.helper.getTitle(pushData))
                .setContentText(pushData.alert)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2))
                .setSound(this.helper.getSoundResourceUri(pushData.sound))
                .addAction(R.drawable.ic_fast_rewind_white_24dp, "REWIND", this.pendingIntentFastRewind);

        // Seeking keeps the current play state; only play and pause toggle it
        if (action.equals("com.melrerel.internal.push.notification.AudioPlayer.FAST_FORWARD") &&
                isPlayed || action.equals("com.melrerel.internal.push.notification.AudioPlayer.FAST_REWIND") &&
                isPlayed)  {
            this.notificationBuilder.addAction(R.drawable.ic_pause_white_24dp, "PAUSE", this.pendingIntentPause);
            // Ongoing while playing, so the user cannot swipe it away.
            this.notificationBuilder.setOngoing(true);

        } else if ((action.equals("com.melrerel.internal.push.notification.AudioPlayer.FAST_FORWARD") &&
                !isPlayed || action.equals("com.melrerel.internal.push.notification.AudioPlayer.FAST_REWIND") &&
                !isPlayed))
            this.notificationBuilder.addAction(R.drawable.ic_play_arrow_white_24dp, "PLAY", this.pendingIntentPlay);
        else if (action.equals("com.melrerel.internal.push.notification.AudioPlayer.PAUSE")) {
            this.notificationBuilder.addAction(R.drawable.ic_play_arrow_white_24dp, "PLAY", this.pendingIntentPlay);
            this.notificationBuilder.setOngoing(false);
            // Records the pause so later seek actions keep showing PLAY.
            isPlayed = false;
        } else if (action.equals("com.melrerel.internal.push.notification.AudioPlayer.PLAY")) {
            this.notificationBuilder.addAction(R.drawable.ic_pause_white_24dp, "PAUSE", this.pendingIntentPause);
            this.notificationBuilder.setOngoing(true);
            isPlayed = true;
        }

        this.notificationBuilder.addAction(R.drawable.ic_fast_forward_white_24dp, "FORWARD", this.pendingIntentFastForward);
        return this.notificationBuilder.build();
    }

    private void scheduleNotification(PushData pushData, Notification notification, Context context) {
        // A fixed id, so every update replaces the one notification whatever the push.
        final int NOTIFY_ID = 1100;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFY_ID, notification);
    }

    private PendingIntent getPushDismissedIntent(PushData pushData) {
        Intent intent = new PushBroadcastSender(this.context).getDismissedBroadcastIntent(pushData);
        // The push id, cast to int, is the request code; older versions pass no flags.
        return PendingIntent.getBroadcast(this.context, (int) pushData.id, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
    }

    @Override
    public void createAssignNotification(PushData pushData, NotificationCallback notificationCallback) {

    }

}
