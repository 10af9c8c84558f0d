package o;

import static o.LoggedInHost.screen;
import static o.LoggedInHost.dialog;
import static o.LoggedInHost.screenId;
import static o.LoggedInHost.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.EditText;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;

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
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.api.AccessEndpoints;
import standin.api.ApiServer;
import start.Launcher;

/** The access jobs as the user does them, from MainActivity, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccessScreensTest {

    private Application app;
    private static ActivityController<MainActivity> running;

    @BeforeClass
    public static void startStandIn() throws Exception {
        ApiServer.start();
    }

    /** The push SDK the app's start engages is a process singleton: forgotten for the next test class. */
    @AfterClass
    public static void forgetPushSdk() throws Exception {
        LoggedInHost.forgetPushSdk();
    }

    /** The user of the last login is remembered. */
    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        SessionPrefs.setUsername(app, "mario.rossi");
    }

    /** The app leaves the foreground after each test, as when the user closes it. */
    @After
    public void close() {
        if (running != null) {
            running.pause().stop().destroy();
            running = null;
        }
    }

    /** The app on a device with an enrolled fingerprint, once its splash has gone. */
    private static MainActivity launch() throws InterruptedException {
        running = Launcher.launch();
        MainActivity activity = running.get();
        ShadowBiometricManager biometrics = Shadow.extract(activity.getApplicationContext().getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        runUntil(() -> dialog(activity) == null);
        return activity;
    }

    private static void logIn(Activity activity, String password) throws InterruptedException {
        runUntil(() -> screenId(activity) == 63);
        ((EditText) activity.findViewById(R.id.loginContainerPasswordEditText)).setText(password);
        activity.findViewById(R.id.loginContainerLoginButton).performClick();
    }

    /** A fresh install: the username typed on the root (18), the password on the login, past the fingerprint offer to Home. */
    @Test
    public void newInstallTypesTheUsernameOnTheRootAndLogsInToHome() throws Exception {
        SessionPrefs.setUsername(app, null);
        MainActivity activity = launch();
        runUntil(() -> screenId(activity) == 18 && activity.findViewById(R.id.welcome_username).getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.welcome_username)).setText("mario.rossi");
        activity.findViewById(R.id.welcome_login).performClick();
        logIn(activity, "Pasta2024!");
        runUntil(() -> screenId(activity) == 62);
        assertEquals("Pasta2024!", SessionPrefs.getPassword(activity));
        assertFalse(SessionPrefs.getPreferences(activity).getAll().toString().contains("Pasta2024!"));
        assertEquals("Mario", SessionPrefs.getFirstName(activity));
        activity.findViewById(R.id.goForward).performClick();
        runUntil(() -> screenId(activity) == 17);
        assertTrue(activity.isLoggedIn());
    }

    @Test
    public void wrongPasswordShowsTheErrorOnTheLoginScreen() throws Exception {
        MainActivity activity = launch();
        logIn(activity, "Pasta2025!");
        runUntil(() -> activity.findViewById(R.id.login_error).getVisibility() == View.VISIBLE);
        assertEquals(63, screenId(activity));
        assertFalse(activity.isLoggedIn());
    }

    @Test
    public void lockedUserIsToldSo() throws Exception {
        SessionPrefs.setUsername(app, "luca.verdi");
        MainActivity activity = launch();
        logIn(activity, "Bloccato1");
        runUntil(() -> dialog(activity) instanceof MessageDialogFragment);
        assertEquals("Utenza bloccata: contattare l'assistenza",
                dialog(activity).getArguments().getString("ARG_MESSAGE"));
        assertEquals(63, screenId(activity));
    }

    @Test
    public void expiredSessionLogsInAgainAndIsConfirmedByOtp() throws Exception {
        SessionPrefs.setPassword(app, "Pasta2024!");
        SessionPrefs.setPin(app, "1357");
        // A returning user (a PIN stored) has had the first login's tutorial (52) already.
        SessionPrefs.setTutorialEnabled(app, false);
        MainActivity activity = launch();
        runUntil(() -> screenId(activity) == 81);
        typePin(activity, "1357");
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        runUntil(() -> screenId(activity) == 62);
        AccessEndpoints.sentOtp.remove("mario.rossi");
        // An authenticated request answered 401: the login opens over the screen the user was on.
        activity.handleErrorCode(401);
        logIn(activity, "Pasta2024!");
        // The OTP dialog (96) sends the code and closes itself: a loaded machine may show it for
        // less than one step of the wait, so the wait is for its request at the stand-in.
        runUntil(() -> AccessEndpoints.sentOtp.containsKey("mario.rossi"));
        runUntil(() -> dialog(activity) == null && screenId(activity) == 62);
    }

    private static void typeOtp(Activity activity, String code) throws InterruptedException {
        EditText field = activity.findViewById(R.id.otpEditText);
        field.setText(code.substring(0, 1));
        field.setText(code);
        runUntil(() -> activity.findViewById(R.id.pinErrorText).getVisibility() == View.VISIBLE
                || dialog(activity) != null);
    }

    @Test
    public void uncertifiedPhoneGetsAnOtpAndThreeWrongCodesStopIt() throws Exception {
        SessionPrefs.setUsername(app, "anna.bianchi");
        AccessEndpoints.sentOtp.remove("anna.bianchi");
        MainActivity activity = launch();
        // Her password has expired: the adapter still opens the session ("201").
        logIn(activity, "Mensa#77");
        runUntil(() -> screenId(activity) == 76);
        String code = AccessEndpoints.sentOtp.get("anna.bianchi");
        String wrong = code.equals("000000") ? "111111" : "000000";
        typeOtp(activity, wrong);
        assertEquals(null, dialog(activity));
        typeOtp(activity, wrong);
        typeOtp(activity, wrong);
        runUntil(() -> dialog(activity) instanceof DecisionRequestFactory);
    }

    private static void typePin(Activity activity, String pin) {
        for (char digit : pin.toCharArray()) {
            int id = activity.getResources().getIdentifier("button" + digit, "id", activity.getPackageName());
            activity.findViewById(id).performClick();
        }
    }

    @Test
    public void storedPinUnlocksWithTheStoredCredentials() throws Exception {
        SessionPrefs.setPassword(app, "Pasta2024!");
        SessionPrefs.setPin(app, "1357");
        MainActivity activity = launch();
        runUntil(() -> screenId(activity) == 81);
        typePin(activity, "1357");
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        runUntil(() -> screenId(activity) == 62);
        assertTrue(activity.isLoggedIn());
    }

    @Test
    public void fourWrongPinsWithinTwoMinutesLockTheKeyboard() throws Exception {
        SessionPrefs.setPassword(app, "Pasta2024!");
        SessionPrefs.setPin(app, "1357");
        MainActivity activity = launch();
        runUntil(() -> screenId(activity) == 81);
        for (int i = 0; i < 3; i++) {
            typePin(activity, "2468");
        }
        assertEquals(3, SessionPrefs.getAttempts(activity));
        typePin(activity, "2468");
        // Locked: even the right PIN is not taken, and no login starts.
        typePin(activity, "1357");
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(81, screenId(activity));
        assertTrue(PinAttemptChecker.checkAttempts(activity, false, true));

        // Once the two minutes from the first wrong try are over, a try counts afresh.
        String threeMinutesAgo = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - 180000));
        SessionPrefs.setLockTimestamp(activity, threeMinutesAgo);
        typePin(activity, "1357");
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        runUntil(() -> screenId(activity) == 62);
    }
}
