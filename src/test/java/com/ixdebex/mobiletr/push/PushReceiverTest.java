package com.ixdebex.mobiletr.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melrerel.internal.push.PushBroadcastSender;
import com.melrerel.push.PushData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
}
