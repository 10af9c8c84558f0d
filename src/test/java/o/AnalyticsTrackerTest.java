/*
 * Launches the app under Robolectric and checks that page views and taps recorded through
 * AnalyticsTracker reach a local collect server, with the expected fields. The server is loaded
 * from a JSON file, started once before the class and stopped after it, so every test shares it.
 * Each test drives the app, then event() polls the server's received events by page_name while
 * idling the main looper. Since event() returns the first event with a matching name, the tests
 * use different page names to tell their events apart.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;
import com.ixdebex.model.authentication.AuthenticationMethod;
import com.ixdebex.model.session.SessionInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.tealium.CollectServer;
import start.Launcher;

/** What the screens track goes, through the tracker and Tealium, to the collect endpoint. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    /**
     * Static so that one server serves the whole class; startCollect assigns it and stopCollect
     * stops the same instance.
     */
    private static CollectServer collect;

    @BeforeClass
    public static void startCollect() throws Exception {
        collect = CollectServer.fromFile("stubs/standin/tealium/collect-data.json", 0).start();
    }

    @AfterClass
    public static void stopCollect() {
        collect.stop();
    }

    /** The first event named so that reached the collect endpoint, waiting for it a while. */
    private static JsonObject event(String pageName) throws InterruptedException {
        // Up to 100 rounds of 100 ms, about ten seconds, before giving up with null; callers
        // either assert non-null or dereference the result at once.
        for (int i = 0; i < 100; i++) {
            for (JsonObject event : collect.events()) {
                if (event.has("page_name") && pageName.equals(event.get("page_name").getAsString())) {
                    return event;
                }
            }
            Thread.sleep(100);
            // Idling the main looper runs work the app queued there, which would otherwise wait
            // while the test thread sleeps.
            ShadowLooper.idleMainLooper();
        }
        return null;
    }

    @Test
    public void theSplashScreensViewReachesTheCollectEndpoint() throws Exception {
        Launcher.launch();
        JsonObject view = event("splash");
        assertNotNull(view);
        assertEquals("view", view.get("tealium_event_type").getAsString());
        assertEquals("altro", view.get("page_section").getAsString());
        assertEquals("static", view.get("page_type").getAsString());
        assertEquals("native", view.get("page_technology").getAsString());
        assertEquals("logged out", view.get("visitor_login_status").getAsString());
    }

    /** The visitor's login status the host's session and the stored credentials give. */
    @Test
    public void theVisitorsLoginStatusFollowsTheStoredCredentialsAndTheSession() throws Exception {
        MainActivity activity = Launcher.launch().get();
        // A tracker may not be installed after launch; one is set so that the calls below have an
        // instance to work on.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        // Each step adds to the stored state, so the order matters: a stored password alone gives
        // recognized, a session on top gives logged in, and fingerprint authentication on top
        // gives logged in biometric.
        SessionPrefs.setPassword(activity, "Pasta2024!");
        tracker.trackPageEvent(activity, activity, null, "recognized", "test", null, null);
        activity.setSessionInfo(new SessionInfo());
        tracker.trackPageEvent(activity, activity, null, "logged in", "test", null, null);
        SessionPrefs.setAuthenticationMethod(activity, AuthenticationMethod.FINGERPRINT);
        tracker.trackPageEvent(activity, activity, null, "biometric", "test", null, null);

        // If an event never arrives, event() returns null and this line fails with a
        // NullPointerException rather than an assertion message.
        assertEquals("recognized", event("recognized").get("visitor_login_status").getAsString());
        assertEquals("logged in", event("logged in").get("visitor_login_status").getAsString());
        assertEquals("logged in biometric", event("biometric").get("visitor_login_status").getAsString());
    }

    /** A tap tracked as an action goes out as a Tealium event, a shown screen as a view. */
    @Test
    public void aTapOnTheLoginScreenReachesTheCollectEndpointAsAnEvent() throws Exception {
        // a returning user: the root passes on to the login screen
        SessionPrefs.setUsername(org.robolectric.RuntimeEnvironment.getApplication(), "mario.rossi");
        MainActivity activity = Launcher.launch().get();
        LoggedInHost.await("the login screen", () -> {
            Fragment screen = activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_FRAGMENT");
            // The test takes screen id 63 on the fragment tagged TAG_CURRENT_FRAGMENT as the login
            // screen being shown.
            return screen instanceof BaseFragment && ((BaseFragment) screen).getScreenId() == 63;
        });
        // The click is expected both to start an ACTION_VIEW intent, read back through the
        // shadow's next started activity, and to track a tap whose page_name is login.
        activity.findViewById(R.id.loginContainerForgotPwdText).performClick();

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        JsonObject tap = event("login");
        assertNotNull(tap);
        assertEquals("event", tap.get("tealium_event_type").getAsString());
        // event_name is compared as raw JSON text, so it must be exactly this two-element array,
        // in this order.
        assertEquals("[\"action\",\"visitor_register_start\"]", tap.get("event_name").toString());
        assertEquals("registrazione", tap.get("event_action").getAsString());
        assertEquals("Benvenuto", tap.get("page_title").getAsString());
    }
}
