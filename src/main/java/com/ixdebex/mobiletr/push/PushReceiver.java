package com.ixdebex.mobiletr.push;

import com.melrerel.internal.push.PushLocalBroadcast;
import com.melrerel.push.PushData;

/**
 * The app's push receiver (TRMobileApplication registers it with Melrerel): the text of a push the
 * user opens waits here until Home shows it (MainActivity.getPendingMessage).
 */
public class PushReceiver extends PushLocalBroadcast {
    private static String pendingMessage;

    @Override
    public void onPushOpened(PushData pushData) {
        if (pushData != null) {
            pendingMessage = pushData.alert;
        }
    }

    // Taken once: Home shows a message a single time.
    public static synchronized String takePendingMessage() {
        String message = pendingMessage;
        pendingMessage = null;
        return message;
    }
}
