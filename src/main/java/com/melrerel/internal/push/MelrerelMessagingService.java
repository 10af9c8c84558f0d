package com.melrerel.internal.push;

import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melrerel.Melrerel;
import me.leolin.shortcutbadger.ShortcutBadger;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.service.MelrerelService;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.melrerel.push.NotificationCreator;
import com.melrerel.push.NotificationMode;
import com.melrerel.push.PushData;

import messaging.FcmMessage;

/**
 * Receives the SDK's Firebase messages and new tokens. A push is read by PushDataFactory; a
 * silent one runs its command (opt-in, alias) and goes to the app as PUSH_SILENT; any other is
 * shown as a notification, a rich one first plain and then with its media (unless the mode is
 * BACKGROUND_ONLY and the app is in the foreground), counted on the badge and sent to the app as
 * PUSH_RECEIVED.
 */
public class MelrerelMessagingService extends FirebaseMessagingService {
    private final Logger log = LoggerFactory.getLogger();

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        handle(this, new FcmMessage(message));
    }

    @Override
    public void onNewToken(@NonNull String token) {
        MelrerelService service = Melrerel.instance().getService();
        if (service != null) service.getPushManager().updateToken(token);
    }

    public static void handle(Context context, FcmMessage message) {
        PushData pushData = new PushDataFactory().createFCM(message);
        PushBroadcastSender sender = new PushBroadcastSender(context);
        if (pushData.silentType != null) {
            SilentPush.silentMessage(pushData);
            sender.sendSilent(pushData);
            return;
        }
        MelrerelService service = Melrerel.instance().getService();
        boolean foreground = Melrerel.instance().isForeground();
        if (service != null && !(foreground && SharedPreferenceUtil.getInstance().getNotificationMode() == NotificationMode.BACKGROUND_ONLY)) {
            NotificationCreator creator = service.getPushManager().getNotificationCreator(pushData);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // the plain (or player) notification at once; a rich one takes its place once its media is loaded
            manager.notify((int) pushData.id, creator.createNotification(pushData));
            creator.createAssignNotification(pushData, notification -> {
                if (notification != null) manager.notify((int) pushData.id, notification);
            });
            int badgeCount = SharedPreferenceUtil.getInstance().getBadgeCount() + 1;
            SharedPreferenceUtil.getInstance().setBadgeCount(badgeCount);
            ShortcutBadger.applyCount(context, badgeCount);
        }
        sender.sendReceived(pushData);
    }
}
