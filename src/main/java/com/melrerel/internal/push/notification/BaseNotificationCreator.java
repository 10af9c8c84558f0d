/*
 * Builds the notification for a plain push, with NotificationHelper supplying the title, texts,
 * icons, colour, sound and both PendingIntents. The channel comes from Constants.getChennal for
 * the push's sound, so each custom sound gets its own channel. The content intent carries the push
 * to TransparentActivity, plus one target extra chosen by the suffix of openUrl. The delete intent
 * is the dismissed broadcast built by PushBroadcastSender. The callback given to
 * createAssignNotification is never invoked here.
 */
package com.melrerel.internal.push.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.melrerel.internal.push.NotificationCallback;
import com.melrerel.internal.push.PushBroadcastSender;
import com.melrerel.internal.push.PushOpenIntentHelper;
import com.melrerel.internal.ui.TransparentActivity;
import com.melrerel.internal.util.Constants;
import com.melrerel.internal.util.Util;
import com.melrerel.push.NotificationCreator;
import com.melrerel.push.PushData;

/**
 * The plain text notification of a push. Tapping it opens TransparentActivity, which hands the
 * push to PushOpenIntentHelper with what it opens (deep link, url, landing page, inbox, store);
 * removing it sends the dismissed broadcast. Rich creators extend it.
 */
public class BaseNotificationCreator implements NotificationCreator {
    /**
     * Manifest meta-data of the app that can set the notification icon and colour.
     */
    static final String META_ICON = "com.melrerel.notification_icon";
    static final String META_COLOR = "com.melrerel.notification_color";

    protected final Context context;
    /**
     * Made once per creator; subclasses reach it through this protected field.
     */
    protected final NotificationHelper helper;

    public BaseNotificationCreator(Context context) {
        this.context = context;
        this.helper = new NotificationHelper(context);
    }

    @Override
    public Notification createNotification(PushData pushData) {
        // setSound and setDefaults both depend on whether the push names a sound resource of the
        // app. With one, that URI plays and only vibration stays default; without one, DEFAULT_ALL
        // applies. From API 26 the channel's own settings take over from these.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Constants.getChennal(context, pushData.sound))
                .setContentTitle(helper.getTitle(pushData))
                .setContentText(pushData.alert)
                .setSmallIcon(helper.getNotificationIcon())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(helper.getBigText(pushData)))
                .setSound(helper.getSoundResourceUri(pushData.sound))
                .setDefaults(helper.getDefaults(pushData.sound))
                .setAutoCancel(true)
                .setContentIntent(helper.getContentIntent(pushData))
                .setDeleteIntent(helper.getDeleteIntent(pushData));
        // decodeResource returns null when the app icon is not a bitmap, such as a vector
        // drawable, so the large icon is set only when decoding worked.
        Bitmap largeIcon = helper.getLargeIcon();
        if (largeIcon != null) builder.setLargeIcon(largeIcon);
        // getInt yields 0 when no colour is in the meta-data, so 0 means keep the system colour.
        // Each call reads the package manager again, so the meta-data is read twice here.
        if (helper.getMetaColor() != 0) builder.setColor(helper.getMetaColor());
        return builder.build();
    }

    /**
     * A plain push has no media to wait for: the notification of createNotification stays.
     */
    @Override
    public void createAssignNotification(PushData pushData, NotificationCallback notificationCallback) {
    }

    /**
     * What every notification of the SDK takes from the app and the push.
     */
    public static class NotificationHelper {
        private final Context context;

        NotificationHelper(Context context) {
            this.context = context;
        }

        /**
         * An empty title counts as missing, so the app's label is shown instead.
         */
        public String getTitle(PushData pushData) {
            if (!TextUtils.isEmpty(pushData.title)) return pushData.title;
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }

        public String getBigText(PushData pushData) {
            return !TextUtils.isEmpty(pushData.bigText) ? pushData.bigText : pushData.alert;
        }

        /**
         * An icon of 0 means the application info has no icon resource, so the platform's default
         * app icon is used.
         */
        public int getAppIcon() {
            int icon = context.getApplicationInfo().icon;
            return icon != 0 ? icon : android.R.drawable.sym_def_app_icon;
        }

        /**
         * The meta-data icon wins over the app icon. A missing bundle, a missing key or a value of
         * 0 all fall back to getAppIcon.
         */
        public int getNotificationIcon() {
            Bundle meta = getMetaData();
            int icon = meta != null ? meta.getInt(META_ICON) : 0;
            return icon != 0 ? icon : getAppIcon();
        }

        public int getMetaColor() {
            Bundle meta = getMetaData();
            return meta != null ? meta.getInt(META_COLOR) : 0;
        }

        public Bitmap getLargeIcon() {
            return BitmapFactory.decodeResource(context.getResources(), getAppIcon());
        }

        public Uri getSoundResourceUri(String sound) {
            return Util.getSoundResourceUri(sound, context);
        }

        /**
         * Default sound and vibration, unless the push names a sound of the app.
         */
        public int getDefaults(String sound) {
            return getSoundResourceUri(sound) != null ? Notification.DEFAULT_VIBRATE : Notification.DEFAULT_ALL;
        }

        /**
         * TransparentActivity always gets the push. At most one target extra is added, and with no
         * known suffix only the push travels.
         */
        PendingIntent getContentIntent(PushData pushData) {
            Intent intent = new Intent(context, TransparentActivity.class);
            intent.putExtra(PushOpenIntentHelper.PUSH_MESSAGE_DATA, pushData);
            String openUrl = pushData.openUrl;
            if (openUrl != null) {
                if (openUrl.endsWith("apx_dpl")) {
                    intent.putExtra(PushOpenIntentHelper.PUSH_OPEN_DEEPLINK_URI, strip(openUrl, "apx_dpl"));
                } else if (openUrl.endsWith("apx_url_internal")) {
                    intent.putExtra(PushOpenIntentHelper.PUSH_OPEN_LANDING_PAGE_URI, strip(openUrl, "apx_url_internal"));
                } else if (openUrl.endsWith("apx_url")) {
                    intent.putExtra(PushOpenIntentHelper.PUSH_OPEN_BROWSER_URI, strip(openUrl, "apx_url"));
                } else if (openUrl.endsWith("apx_inbox")) {
                    intent.putExtra(PushOpenIntentHelper.PUSH_OPEN_INBOX_URI, strip(openUrl, "apx_inbox"));
                } else if (openUrl.endsWith("apx_aid")) {
                    intent.putExtra(PushOpenIntentHelper.PUSH_OPEN_PLAYSTORE,
                            "market://details?id=" + strip(openUrl, "apx_aid"));
                }
            }
            // The long push id is cast to int, keeping its low 32 bits, and used as the request
            // code. With FLAG_UPDATE_CURRENT, a later PendingIntent with the same code and an
            // equal intent replaces the extras of the earlier one.
            return PendingIntent.getActivity(context, (int) pushData.id, intent, flags());
        }

        PendingIntent getDeleteIntent(PushData pushData) {
            Intent intent = new PushBroadcastSender(context).getDismissedBroadcastIntent(pushData);
            // Uses the same request code as the content intent. getBroadcast keeps it a separate
            // PendingIntent from the activity one.
            return PendingIntent.getBroadcast(context, (int) pushData.id, intent, flags());
        }

        /**
         * Callers pass only a suffix that openUrl was just checked to end with, so the end index
         * is never negative.
         */
        private static String strip(String openUrl, String suffix) {
            return openUrl.substring(0, openUrl.length() - suffix.length());
        }

        /**
         * FLAG_IMMUTABLE exists only from API 23 (M), so older releases get FLAG_UPDATE_CURRENT
         * alone.
         */
        private static int flags() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        }

        /**
         * Any failure, such as NameNotFoundException, yields null, and the icon and colour getters
         * treat null as no meta-data. metaData itself is null when the manifest declares none.
         */
        private Bundle getMetaData() {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                return info.metaData;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
