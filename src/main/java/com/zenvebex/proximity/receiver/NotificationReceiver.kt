/*
 * Builds the tap PendingIntents for ad notifications and handles them when they fire.
 * getPendingIntent packs the Adv and Content into a nested bundle, adds the notification id, and
 * targets this receiver with a per-content action. onReceive unpacks those same extras using the
 * private keys both sides share. It then cancels the notification, traces the impression and
 * routes by content type.
 */
package com.zenvebex.proximity.receiver

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zenvebex.proximity.ProximitySDK
import com.zenvebex.proximity.listener.CustomActions
import com.zenvebex.proximity.manager.tracesManager
import com.zenvebex.proximity.model.adv.Adv
import com.zenvebex.proximity.model.adv.Content
import com.zenvebex.proximity.ui.activity.ImageActivity
import com.zenvebex.proximity.ui.activity.VideoActivity
import com.zenvebex.proximity.ui.activity.WebActivity
import com.zenvebex.proximity.ui.activity.base.ContentActivity
import com.zenvebex.proximity.util.log_verbose

/**
 * Receives the taps on an ad notification and on its actions: traces the impression, removes the
 * notification and opens the content (an image, a video or a web page in the SDK's activities, an
 * external link in the browser, a custom payload to the CustomActions listeners).
 */
class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The Adv and Content travel inside a nested bundle under EXTRA_BUNDLE, so a broadcast
        // without it is ignored.
        val bundle = intent.getBundleExtra(EXTRA_BUNDLE) ?: return
        // Setting the class loader lets getParcelable find the SDK's model classes; without it,
        // unmarshalling those Parcelables can fail.
        bundle.classLoader = Adv::class.java.classLoader
        val adv = bundle.getParcelable<Adv>(ContentActivity.EXTRA_ADV) ?: return
        val content = bundle.getParcelable<Content>(ContentActivity.EXTRA_CONTENT) ?: return
        // A missing id reads as 0, and the cancel below then targets id 0.
        val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0)
        log_verbose("NotificationReceiver : ${content.type} content ${content.id}")

        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
            ?.cancel("ZenvebexAdv", notificationId)
        // The impression is traced only once the SDK is initialized; the notification is still
        // dismissed and the content opened either way.
        if (ProximitySDK.isInitialized()) {
            context.tracesManager.traceAdvImpression(adv, content)
        }

        val activity = when (content.type) {
            Content.TYPE_IMAGE -> ImageActivity::class.java
            Content.TYPE_VIDEO -> VideoActivity::class.java
            Content.TYPE_HTML -> WebActivity::class.java
            // A null activity means an external link, which goes to ACTION_VIEW below instead of
            // WebActivity.
            Content.TYPE_LINK -> if (content.isExternal) null else WebActivity::class.java
            // Custom content goes only to CustomActions, with no activity and no ACTION_VIEW
            // intent.
            Content.TYPE_CUSTOM -> {
                CustomActions.submit(content.source)
                return
            }
            else -> return
        }
        val open = if (activity != null) {
            Intent(context, activity)
                .putExtra(ContentActivity.EXTRA_ADV, adv)
                .putExtra(ContentActivity.EXTRA_CONTENT, content)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(content.source))
        }
        // NEW_TASK is required because a receiver's context is not an Activity.
        context.startActivity(open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        private const val EXTRA_BUNDLE = "bundle"
        private const val EXTRA_NOTIFICATION_ID = "notificationId"

        /**
         * One PendingIntent per notification and content, so the notification and each of its
         * actions open their own content.
         */
        @JvmStatic
        fun getPendingIntent(notificationId: Int, context: Context, adv: Adv, content: Content): PendingIntent {
            val bundle = Bundle()
            bundle.putParcelable(ContentActivity.EXTRA_ADV, adv)
            bundle.putParcelable(ContentActivity.EXTRA_CONTENT, content)
            // Every content gets its own action, so intents that share the notificationId request
            // code still differ under Intent.filterEquals. Without it, FLAG_UPDATE_CURRENT would
            // overwrite one action's extras with another's.
            val intent = Intent(context, NotificationReceiver::class.java)
                .setAction("com.zenvebex.proximity.NOTIFICATION.${content.id}")
                .putExtra(EXTRA_BUNDLE, bundle)
                .putExtra(EXTRA_NOTIFICATION_ID, notificationId)
            // FLAG_IMMUTABLE keeps other apps from altering the extras when they fire the intent.
            return PendingIntent.getBroadcast(
                context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
