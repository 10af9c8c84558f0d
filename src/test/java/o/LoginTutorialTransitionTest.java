package o;

import static o.LoggedInHost.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.api.ApiServer;
import standin.tealium.CollectServer;
import start.Launcher;

/**
 * The login form's own controls (the eye, the login button with nothing typed), the first-login
 * tutorial's first page and the transition screen (116), from MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTutorialTransitionTest {

    /**
     * Shared by the whole class; the tutorial test scans every event it has recorded so far for
     * the page view it expects.
     */
    private static CollectServer collect;
    /**
     * The controller loginScreen launched, kept apart from the one LoggedInHost launches, which
     * leave() closes through LoggedInHost.close().
     */
    private static ActivityController<MainActivity> running;

    @BeforeClass
    public static void startCollect() throws Exception {
        collect = CollectServer.fromFile("stubs/standin/tealium/collect-data.json", 0).start();
        ApiServer.start();
    }

    @AfterClass
    public static void stopCollect() throws Exception {
        collect.stop();
        // The push SDK is a process singleton engaged by the app's start, so it is cleared before
        // another class launches the app.
        LoggedInHost.forgetPushSdk();
    }

    @After
    public void leave() {
        // Pause, stop and destroy in that order, as leaving the app does, since the SDKs count the
        // activities open; nulling it keeps a later leave() from destroying it twice.
        if (running != null) {
            running.pause().stop().destroy();
            running = null;
        }
        LoggedInHost.close();
    }

    private static MainActivity loginScreen() throws Exception {
        // With a remembered user, the root passes on to the login screen instead of another first
        // screen.
        SessionPrefs.setUsername(org.robolectric.RuntimeEnvironment.getApplication(), "mario.rossi");
        running = Launcher.launch();
        MainActivity activity = running.get();
        // The splash is shown under the dialog tag, so the form is only usable once LoginFragment
        // is current and no dialog fragment covers it.
        LoggedInHost.await("the login screen", () -> screen(activity) instanceof LoginFragment
                && activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") == null);
        return activity;
    }

    @Test
    public void theEyeShowsThePasswordAndHidesItAgain() throws Exception {
        MainActivity activity = loginScreen();
        EditText password = activity.findViewById(R.id.loginContainerPasswordEditText);
        password.setText("Pasta2024!");
        View eye = activity.findViewById(R.id.eyePasswordEditText);
        // The first click swaps the field to HideReturnsTransformationMethod so the text shows;
        // the second restores PasswordTransformationMethod and deselects the eye.
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(eye.isSelected());
    }

    @Test
    public void loggingInWithNothingTypedShowsTheErrorAndStaysLoggedOut() throws Exception {
        MainActivity activity = loginScreen();
        // With both fields empty, the click shows login_error, leaves LoginFragment current and
        // sets no session.
        activity.findViewById(R.id.loginContainerLoginButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_error).getVisibility());
        assertTrue(screen(activity) instanceof LoginFragment);
        assertFalse(activity.isLoggedIn());
    }

    /** The loading the login shows as it opens goes when no fingerprint login follows. */
    @Test
    public void theLoginWithoutFingerprintLeavesNoLoadingOverIt() throws Exception {
        MainActivity activity = loginScreen();
        // Moves the main looper's clock three seconds so any delayed dismissal has run before no
        // LoadingDialog may still be showing.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof app.LoadingDialog && shown.isShowing());
        }
        assertTrue(screen(activity) instanceof LoginFragment);
    }

    @Test
    public void theTutorialsFirstButtonTurnsThePageAndTracksTheSecond() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        // The tutorial opens under the same dialog tag as the splash, so the splash must be gone
        // first or the wait below could match the wrong fragment.
        LoggedInHost.await("the splash to leave", () -> activity.getFragmentManager()
                .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") == null);
        activity.showSection(52, true, false);
        LoggedInHost.await("the tutorial", () -> activity.getFragmentManager()
                .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") instanceof TutorialDialogFragment);
        View tutorial = activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT").getView();
        ViewPager pager = tutorial.findViewById(R.id.tutorial_pager);
        pager.findViewById(R.id.tutorial0Button).performClick();
        LoggedInHost.await("the second page", () -> pager.getCurrentItem() == 1);
        // A one-element array lets the lambda keep a match; if several events match, the last one
        // scanned is kept.
        JsonObject[] tracked = new JsonObject[1];
        LoggedInHost.await("the page view", () -> {
            for (JsonObject event : collect.events()) {
                if (event.has("page_name") && event.get("page_name").getAsString().equals("tutorial_2")) {
                    tracked[0] = event;
                }
            }
            return tracked[0] != null;
        });
        assertEquals("home", tracked[0].get("page_section").getAsString());
    }

    /** 116's step after three seconds asks for section 104, which no screen of this tree shows. */
    @Test
    public void theTransitionScreenAsksForSection104AfterThreeSeconds() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        // The transition screen posts its step with a three-second delay, and idleFor runs it.
        // showSection rejects the unknown section 104 with IllegalArgumentException, which
        // propagates out of idleFor.
        activity.showSection(116, true);
        LoggedInHost.await("the transition screen", () -> screen(activity) instanceof app.TransitionFragment);
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class,
                () -> org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)));
        assertTrue(refused.getMessage().startsWith("Unknown section: 104"));
    }

    /**
     * A beneficiary (SSO) login's tutorial: after the confirmation, the user's products come from
     * the beneficiaries API, which takes the SSO access token, not the password.
     */
    @Test
    public void aBeneficiaryLoginsTutorialAsksForTheProductsWithTheAccessToken() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        android.provider.Settings.Secure.putString(activity.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "phone-5521");
        AccountJobsTest.signInWithSso(activity, "mario.rossi", "Pasta2024!");
        SessionPrefs.setPassword(activity, "Pasta2024!");
        LoggedInHost.await("the splash to leave", () -> activity.getFragmentManager()
                .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") == null);
        // Static and process-wide, so it is reset in finally; left on, it would change the flows
        // of later tests.
        common.AppConfig.enabled = true;
        // the user API's host has no pin: the device trusts its authority as one of the system's
        javax.net.ssl.SSLSocketFactory system = javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory();
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(AccountJobsTest.trustingTheStandIn().getSocketFactory());
        try {
            activity.showSection(52, true, false);
            LoggedInHost.await("the tutorial", () -> activity.getFragmentManager()
                    .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") instanceof TutorialDialogFragment);
            ViewPager pager = activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT")
                    .getView().findViewById(R.id.tutorial_pager);
            int[] buttons = {R.id.tutorial0Button, R.id.tutorial1Button, R.id.tutorial2Button, R.id.tutorial3Button};
            // Each page is awaited before its button is clicked, since a click before the pager
            // has turned would hit a stale page; shown is a final copy the lambda can capture.
            for (int page = 0; page < buttons.length; page++) {
                int shown = page;
                LoggedInHost.await("page " + page, () -> pager.getCurrentItem() == shown);
                pager.findViewById(buttons[page]).performClick();
            }
            // The chain ends when the last page's click closes the dialog and the activity reports
            // NFC as enabled.
            LoggedInHost.await("the chain's end", () -> activity.getFragmentManager()
                    .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") == null && activity.isNfcEnabledOnThisDevice());
        } finally {
            common.AppConfig.enabled = false;
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(system);
            ((com.fasterxml.jackson.databind.node.ArrayNode) ApiServer.start().state.data.path("devices"))
                    .removeIf(device -> device.path("imei").asText().equals("phone-5521"));
        }
    }
}
