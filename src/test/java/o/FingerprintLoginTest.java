/*
 * Starts the app as a returning user whose credentials are stored in SessionPrefs and checks both
 * quick logins. With FINGERPRINT stored, the app waits on screen 63, not logged in, until the
 * shadow biometric prompt succeeds; it then reaches Home (17) with the master data from the API
 * server's login. With DIRECT_ACCESS it reaches Home and no prompt is ever shown. The @Before
 * stores the prefs, each test sets the method before calling launch, and @After tears the
 * controller down.
 */
package o;

import static o.LoggedInHost.screenId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.hardware.biometrics.BiometricManager;

import com.ixdebex.mobiletr.activity.MainActivity;
import com.ixdebex.model.authentication.AuthenticationMethod;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import standin.api.ApiServer;
import start.Launcher;

/** The quick logins from the start: a returning user (no PIN) with the fingerprint or direct access stored. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintLoginTest {

    private Application app;
    private ActivityController<MainActivity> running;

    @BeforeClass
    public static void startStandIn() throws Exception {
        ApiServer.start();
    }

    @AfterClass
    public static void forgetPush() throws Exception {
        LoggedInHost.forgetPushSdk();
    }

    /** A user who logged in before on this device: credentials stored, the offers and tutorial behind him. */
    @Before
    public void returningUser() {
        app = RuntimeEnvironment.getApplication();
        SessionPrefs.setUsername(app, "mario.rossi");
        SessionPrefs.setPassword(app, "Pasta2024!");
        // With these off, neither fingerprint setup nor the tutorial comes between the start and
        // Home.
        SessionPrefs.setFingerprintSetupPending(app, false);
        SessionPrefs.setTutorialEnabled(app, false);
    }

    @After
    public void close() {
        // running is set only by launch; both tests call it, so there is always a controller to
        // close here.
        running.pause().stop().destroy();
    }

    /** The app on a device with an enrolled fingerprint. */
    private MainActivity launch() {
        // Set before Launcher.launch, so the shadow reports an enrolled fingerprint from the app's
        // very first check.
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        running = Launcher.launch();
        return running.get();
    }

    @Test
    public void theFingerprintLogsInWithTheStoredCredentials() throws Exception {
        SessionPrefs.setAuthenticationMethod(app, AuthenticationMethod.FINGERPRINT);
        MainActivity activity = launch();
        LoggedInHost.await("the fingerprint prompt", () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        assertEquals(63, screenId(activity));
        assertFalse(activity.isLoggedIn());
        // The prompt's success makes the app log in with the stored username and password.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        LoggedInHost.await("home", () -> screenId(activity) == 17);
        assertTrue(activity.isLoggedIn());
        // The user's data as the stand-in's login gave it.
        assertEquals("Rossi", activity.getMasterData().getSurname());
    }

    @Test
    public void directAccessLogsInWithoutAsking() throws Exception {
        SessionPrefs.setAuthenticationMethod(app, AuthenticationMethod.DIRECT_ACCESS);
        MainActivity activity = launch();
        LoggedInHost.await("home", () -> screenId(activity) == 17);
        assertTrue(activity.isLoggedIn());
        // No prompt was ever created, so direct access asked nothing.
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
    }
}
