package com.melrerel.internal.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melrerel.Melrerel;
import com.melrerel.internal.api.model.ClickActionType;
import com.melrerel.internal.api.model.PushEvent;
import com.melrerel.internal.api.model.PushEventType;
import me.leolin.shortcutbadger.ShortcutBadger;
import com.melrerel.internal.push.notification.audioPlayer.AudioPlayerListener;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.melrerel.push.PushData;

/**
 * The receiver sorts the SDK's push broadcasts by action, does its badge and statistics work, then
 * calls the overridable hooks.
 */
public class PushLocalBroadcast extends BroadcastReceiver {

    public Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        PushData pushData = intent.getParcelableExtra("com.melrerel.push.PUSH_DATA");
        // This is kept in a field because pushDismissedIntent sends its broadcast through it.
        this.context = context;

        if (TextUtils.equals("com.melrerel.PUSH_RECEIVED", action)) {
            onPushReceived(pushData);
        } else if (TextUtils.equals("com.melrerel.PUSH_SILENT", action)) {
            onSilentPush(pushData);
        } else if (TextUtils.equals("com.melrerel.PUSH_OPENED", action)) {
            // An open or a dismissal lowers the stored badge count by one before the subclass hook
            // runs.
            countDown(context);
            onPushOpened(pushData);
        } else if (TextUtils.equals("com.melrerel.PUSH_DISMISSED", action)) {
            if (intent.getBooleanExtra("com.melrerel.push.RELAYED", false)) {
                onPushDismissed(pushData);
                return;
            }
            countDown(context);
            pushDismissedIntent(pushData);
            triggerStatistic(PushEventType.DISMISS, pushData, null);
            onPushDismissed(pushData);
            // Only a push whose type is the MUSIC rich type also has its audio player notification
            // closed.
            if (pushData != null && pushData.type != null && pushData.type.equals(RichType.MUSIC.getValue())) {
                dismissAudioNotification(context);
            }
        } else if (TextUtils.equals("com.melrerel.BUTTON_CLICKED", action)) {
            String buttonPayload = intent.getStringExtra("button_click");
            ClickActionType clickActionType = (ClickActionType) intent.getExtras().get("com.melrerel.push.ACTION_TYPE");
            int buttonPosition = intent.getIntExtra("button_position", -1);
            // The click hook and the statistic are independent: a payload alone gives only the
            // hook, and an action type alone gives only the statistic.
            if (buttonPayload != null) {
                onButtonClick(pushData, buttonPayload, buttonPosition);
            }

            if (clickActionType != null) {

                // This depends on the order of PushEventType declarations. Button position 0 maps
                // to values()[1], and the default -1 maps to values()[0].
                triggerStatistic(PushEventType.values()[buttonPosition + 1], pushData, clickActionType);
            }
        }
    }

    /**
     * Any failure, such as null pushData or a non-numeric id, drops the event silently. The event
     * is also not sent while the SDK instance is not ready.
     */
    private void triggerStatistic(PushEventType pushEventType, PushData pushData, ClickActionType clickActionType) {
        try {
            long sendoutId = getAppropriateId(pushData, "sendout_id");
            long customerId = getAppropriateId(pushData, "customer_id");
            long userId = getAppropriateId(pushData, "user_id");

            if (Melrerel.instance().isReady()){
                Melrerel.instance().reportPushEvent(new PushEvent(pushEventType, customerId, pushData.id, sendoutId, userId, clickActionType));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * A missing id gives 0. A non-numeric one throws NumberFormatException, which triggerStatistic
     * catches.
     */
    private long getAppropriateId(PushData pushData, String sendoutId2) {
        String sendoutId = pushData.extraFields.get(sendoutId2);
        return (sendoutId != null) ? Long.parseLong(sendoutId) : 0;
    }

    private void countDown(Context context) {

        // The stored count and the launcher badge are both set to the decremented value.
        int badgeCount = SharedPreferenceUtil.getInstance().getBadgeCount() - 1;
        SharedPreferenceUtil.getInstance().setBadgeCount(badgeCount);

        //update badge
        ShortcutBadger.applyCount(context, badgeCount);
    }

    private void dismissAudioNotification(Context context){

        Intent intent = new Intent(context, AudioPlayerListener.class);
        intent.setAction("com.melrerel.internal.push.notification.AudioPlayer.MUSIC_PLAYER");
        intent.putExtra("com.melrerel.internal.push.notification.AudioPlayer.PLAYER_ACTION",
                "com.melrerel.internal.push.notification.AudioPlayer.DISMISS_NOTIFICATION");
        context.sendBroadcast(intent);
    }

    private void pushDismissedIntent(PushData pushData) {
        PushBroadcastSender pushBroadcastSender = new PushBroadcastSender(context);
        Intent intent = pushBroadcastSender.getDismissedBroadcastIntent(pushData);
        // relayed to the app by its action and marked, so a receiver of that action only runs its hook
        context.sendBroadcast(intent.setComponent(null).setPackage(context.getPackageName())
                .putExtra("com.melrerel.push.RELAYED", true));
    }


    /**
     * Override in your receiver of choice
     * <p>
     * To implement logic and do some data update, when a push message is received
     *
     * @param pushData object representing the push message (e.g. id)
     */
    public void onPushReceived(PushData pushData) {
    }

    /**
     * Override in your receiver of choice
     * <p>
     * To implement logic and do some data update, when a push message is opened
     * (e.g. take you to a specific view depending on a push message param value)
     *
     * @param pushData object representing the push message (e.g. id)
     */
    public void onPushOpened(PushData pushData) {

    }

    /**
     * Override in your receiver of choice
     * <p>
     * To implement logic and do some data update, when a silent push message is received
     * <p>
     *
     * @param pushData object representing the push message (e.g. id)
     */
    public void onSilentPush(PushData pushData) {

    }

    /**
     * Override in your receiver of choice
     * <p>
     * To implement logic and do some data update, when a push message is dismissed
     * <p>
     * @param pushData object representing the push message (e.g. id)
     */
    public void onPushDismissed(PushData pushData) {

    }

    /**
     * Override in your receiver of choice
     * <p>
     * To implement logic and do some data update, when a push message button is clicked
     *
     * @param pushData      object representing the push message (e.g. id)
     *                      <p>
     * @param buttonClick   payload data from click
     * @param buttonPosition can be used to identify the clicked button
     */
    public void onButtonClick(PushData pushData, String buttonClick, int buttonPosition) {

    }

}
