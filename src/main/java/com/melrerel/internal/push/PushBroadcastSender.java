/*
 * Builds one intent per push event (received, silent, opened, button clicked, dismissed) and
 * broadcasts each at once, except the dismissed intent, which is returned so a notification can
 * fire it later. Every intent goes through intent(), which aims it at the receiver class stored in
 * SharedPreferenceUtil or, without one, limits it to the app's own package, and attaches the
 * PushData.
 */
package com.melrerel.internal.push;

import android.content.Context;
import android.content.Intent;

import com.melrerel.internal.api.model.ClickActionType;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.melrerel.push.PushData;

/**
 * Sends the SDK's push broadcasts to the app's receiver (the class given to setReceiver), with
 * the push in extra com.melrerel.push.PUSH_DATA.
 */
public class PushBroadcastSender {
    /**
     * Key under which every intent of this class carries the PushData, so receivers read the
     * Parcelable back with it.
     */
    public static final String EXTRA_PUSH_DATA = "com.melrerel.push.PUSH_DATA";
    private final Context context;

    public PushBroadcastSender(Context context) {
        this.context = context;
    }

    public void sendReceived(PushData pushData) {
        context.sendBroadcast(intent("com.melrerel.PUSH_RECEIVED", pushData));
    }

    public void sendSilent(PushData pushData) {
        context.sendBroadcast(intent("com.melrerel.PUSH_SILENT", pushData));
    }

    public void sendOpened(PushData pushData) {
        context.sendBroadcast(intent("com.melrerel.PUSH_OPENED", pushData));
    }

    /**
     * Besides the push, the receiver gets the tapped button's label, its position and its action
     * type, each under its own key.
     */
    public void sendButtonClicked(PushData pushData, String label, int position, ClickActionType clickActionType) {
        Intent intent = intent("com.melrerel.BUTTON_CLICKED", pushData);
        intent.putExtra("button_click", label);
        intent.putExtra("button_position", position);
        intent.putExtra("com.melrerel.push.ACTION_TYPE", clickActionType);
        context.sendBroadcast(intent);
    }

    /**
     * Only builds the intent; BaseNotificationCreator wraps it in a PendingIntent that fires when
     * the notification is removed.
     */
    public Intent getDismissedBroadcastIntent(PushData pushData) {
        return intent("com.melrerel.PUSH_DISMISSED", pushData);
    }

    /**
     * A known receiver class makes the intent explicit to that class; with none set, or when
     * reading it throws, setPackage limits delivery to this app's own package.
     */
    private Intent intent(String action, PushData pushData) {
        Intent intent = new Intent(action);
        try {
            Class<?> receiver = SharedPreferenceUtil.getInstance().getReceiver();
            if (receiver != null) intent.setClass(context, receiver);
            else intent.setPackage(context.getPackageName());
        } catch (Exception e) {
            intent.setPackage(context.getPackageName());
        }
        intent.putExtra(EXTRA_PUSH_DATA, pushData);
        return intent;
    }
}
