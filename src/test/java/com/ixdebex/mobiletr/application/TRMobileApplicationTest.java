package com.ixdebex.mobiletr.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixdebex.mobiletr.push.PushReceiver;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.zenvebex.proximity.ProximitySDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the manifest's application runs onCreate to its end, with the hidden SDK keys
 * (stripped from the source) decoding to nothing instead of failing.
 */
@RunWith(RobolectricTestRunner.class)
public class TRMobileApplicationTest {

    @Test
    public void onCreateRunsToItsEndAndRegistersThePushReceiver() throws Exception {
        TRMobileApplication application = (TRMobileApplication) RuntimeEnvironment.getApplication();

        assertSame(application, TRMobileApplication.getInstance());
        // ProximitySDK.init is the last SDK start of onCreate.
        assertTrue(ProximitySDK.isInitialized());
        // A user not yet registered for push gets the app's receiver.
        assertEquals(PushReceiver.class, SharedPreferenceUtil.getInstance().getReceiver());
    }
}
