package com.ixdebex.mobiletr.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.melrerel.internal.push.PushBroadcastSender;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.melrerel.push.PushData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import o.LoggedInHost;

/** The push SDK's broadcasts reach the receiver the app's start registered with it. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private static PushData push(String alert) {
        return new PushData(7L, "Buoni pasto", alert, null, null, null, null, null, null);
    }

    @Test
    public void anOpenedPushWaitsOnceForHome() {
        PushBroadcastSender sdk = new PushBroadcastSender(RuntimeEnvironment.getApplication());
        sdk.sendReceived(push("Ricevuta e basta"));
        ShadowLooper.idleMainLooper();
        assertNull(PushReceiver.takePendingMessage());

        sdk.sendOpened(push("Nuovi buoni sulla tua carta"));
        ShadowLooper.idleMainLooper();
        assertEquals("Nuovi buoni sulla tua carta", PushReceiver.takePendingMessage());
        assertNull(PushReceiver.takePendingMessage());
    }

    /** A push swiped away reaches the receiver once: the launcher badge it raised goes back to 0. */
    @Test
    public void aDismissedPushCountsTheBadgeDownOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        data.putString("p", "8");
        data.putString("alert", "Buoni in scadenza");
        LoggedInHost.deliverPush(data);
        assertEquals(1, (int) SharedPreferenceUtil.getInstance().getBadgeCount());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).getNotification(8).deleteIntent.send();
        // a bounded run: a receiver that sends the dismissal back to itself never lets the looper idle
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(0, (int) SharedPreferenceUtil.getInstance().getBadgeCount());
    }
}
