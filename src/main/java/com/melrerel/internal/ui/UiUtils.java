package com.melrerel.internal.ui;

import android.content.Context;
import android.content.Intent;

import com.melrerel.internal.inapp.model.InAppStatistics;
import com.melrerel.internal.inapp.model.TrackingAttributes;

/**
 * Helpers of the in-app screens: times, statistics, the app's own launch intent.
 */
public class UiUtils {
    public static Long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * How long a message was shown; null when it never showed.
     */
    public static Long getMessageVisibleTimeStamp(Long displayTime, Long dismissalTime) {
        if (displayTime == null || dismissalTime == null) return null;
        return dismissalTime - displayTime;
    }

    public static InAppStatistics getInAppStatisticsRequestObject(Integer templateId, String eventId, String eventName,
                                                                  Long timeSinceDisplayMillis, String reason, String link) {
        InAppStatistics statistics = new InAppStatistics();
        statistics.templateId = templateId;
        statistics.eventId = eventId;
        statistics.eventName = eventName;
        TrackingAttributes attributes = new TrackingAttributes();
        attributes.timeSinceDisplayMillis = timeSinceDisplayMillis;
        attributes.reason = reason;
        attributes.link = link;
        statistics.attributes = attributes;
        return statistics;
    }

    /**
     * The DMC user id as the in-app server takes it: the number, without a decimal part.
     */
    public static String getDmcUserId(String dmcUserId) {
        if (dmcUserId == null) return null;
        int dot = dmcUserId.indexOf('.');
        return dot >= 0 ? dmcUserId.substring(0, dot) : dmcUserId;
    }

    public static Intent getAppOpenIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
