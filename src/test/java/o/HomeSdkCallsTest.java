package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixdebex.mobiletr.activity.MainActivity;
import com.melrerel.Melrerel;
import com.melrerel.internal.device.DeviceIdProducer;
import com.melrerel.internal.ui.TransparentActivity;
import com.zenvebex.proximity.ProximitySDK;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.push.PushServer;

/**
 * The SDK calls of the home (17) after a login: the user's e-mail becomes the push alias, the
 * name and circuit attributes reach the push server, the user is named to the proximity SDK, and the in-app
 * message of the "Open App" trigger is shown, its button opening its deep link; a push the user
 * opened is shown there.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSdkCallsTest extends LoggedInHost {

    private static PushServer push;

    @BeforeClass
    public static void startPush() throws Exception {
        push = LoggedInHost.startPush("stubs/standin/push/push-data.json");
    }

    @AfterClass
    public static void stopPush() throws Exception {
        LoggedInHost.stopPush(push);
    }

    @Test
    public void theHomeNamesTheUserToBothSdksAndShowsTheOpenAppMessage() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        LoggedInHost.pushSdkReady();
        SessionPrefs.setLoggedIn(activity, true);
        activity.showSection(17, true);

        String device = DeviceIdProducer.getId(activity);
        LoggedInHost.await("the attributes", () -> push.device(device) != null
                && "TR01".equals(push.device(device).attributes.get("circuit")));
        assertEquals("Mario", push.device(device).attributes.get("name"));
        // the app's start turned push off for the device
        assertTrue(push.requests().contains("push_opt_in"));
        assertFalse(push.device(device).pushEnabled);
        // without Firebase (no push token here) the SDK keeps the alias on the device
        assertEquals("mario.rossi@mail.example", Melrerel.instance().getAlias());
        assertEquals(activity.getMasterData().getIdBeneficiarioLight(), ProximitySDK.getInstance().getExternalUserId());
        LoggedInHost.await("the in-app message", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.melrerel.sdk.R.id.inAppTitle) != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(com.melrerel.sdk.R.id.inAppTitle);
        assertEquals("Welcome back", title.getText().toString());

        // its first button hands its deep link to the app and is counted
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.melrerel.sdk.R.id.btn1).performClick();
        Intent link = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("com.melrerel.VIEW_DEEPLINK", link.getAction());
        assertEquals("trmobile://offers", link.getData().getQueryParameter("link"));
        assertFalse(dialog.isShowing());
        LoggedInHost.await("the deep link statistic", () -> push.statistics().stream()
                .anyMatch(s -> "ia_message_deep_link".equals(s.get("event_name")) && "501".equals(s.get("template_id"))));
    }

    @Test
    public void aPushOpenedFromItsNotificationIsShownOnTheHome() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        LoggedInHost.pushSdkReady();
        Bundle bundle = new Bundle();
        bundle.putString("p", "45");
        bundle.putString("alert", "Nuovi buoni sulla tua carta");
        LoggedInHost.deliverPush(bundle);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(manager).getNotification(45).contentIntent).getSavedIntent();

        // the app's manifest takes no deep link of the SDK: the tap opens the app's launcher
        TransparentActivity tap = Robolectric.buildActivity(TransparentActivity.class, open).create().get();
        assertEquals(MainActivity.class.getName(), shadowOf(tap).getNextStartedActivity().getComponent().getClassName());
        SessionPrefs.setLoggedIn(activity, true);
        // the home comes after the splash, as after a login
        LoggedInHost.await("the splash's end", () -> activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") == null);
        activity.showSection(17, true);
        LoggedInHost.await("the push's message", () -> activity.getFragmentManager()
                .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") instanceof MessageDialogFragment);
        assertEquals("Nuovi buoni sulla tua carta", activity.getFragmentManager()
                .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT").getArguments().getString("ARG_MESSAGE"));
    }
}
