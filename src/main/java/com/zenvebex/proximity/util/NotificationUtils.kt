/*
 * Builds notifications that post to one fixed channel id. getNotificationBuilder first makes sure
 * the channel exists. On Android O and later it ties the builder to that channel, and it uses the
 * legacy constructor on older versions. It also sets public lock-screen visibility from Lollipop
 * on, sets a title only when the string resource is non-empty, and sets the default small icon,
 * leaving the rest to the caller. isChannelEnabled returns false when the manager or channel is
 * missing or the channel's importance is NONE.
 */
package com.zenvebex.proximity.util

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.zenvebex.proximity.R

internal object NotificationUtils {

    const val CHANNEL_ID = "ZenvebexAdv"

    @JvmStatic
    fun getNotificationBuilder(context: Context): Notification.Builder {
        createNotificationChannel(context)
        val notificationBuilder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder(context, CHANNEL_ID)
            } else {
                Notification.Builder(context)
            }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC)
        }
        val title = context.getString(R.string.zenvebex_notification_title)
        // An empty title resource leaves the title unset.
        if (title.isNotEmpty()) {
            notificationBuilder.setContentTitle(title)
        }
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_zenvebex_default)
        return notificationBuilder
    }

    fun createNotificationChannel(context: Context) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created only when absent, so calling this before every builder
                // does not recreate it.
                if (getNotificationChannel(CHANNEL_ID) == null) {
                    log_debug("Creating notification channel $CHANNEL_ID")
                    val channel = NotificationChannel(CHANNEL_ID, "Proximity Advertising", NotificationManager.IMPORTANCE_DEFAULT)
                    channel.enableVibration(true)
                    channel.enableLights(true)
                    channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT)
                    createNotificationChannel(channel)
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    fun isChannelEnabled(context: Context): Boolean {
        return (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
            ?.getNotificationChannel(CHANNEL_ID)
            ?.let { it.importance != NotificationManager.IMPORTANCE_NONE } ?: false
    }
}
