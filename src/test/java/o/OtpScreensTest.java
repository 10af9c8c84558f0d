/*
 * Drives phone number certification and PIN creation through MainActivity under Robolectric
 * against ApiServer, checking screens, SessionPrefs and the server's user data. logIn stores the
 * username, launches through Launcher, lets the biometric manager report that it can authenticate,
 * waits for section 63 with no dialog and submits the password; each test then waits with runUntil
 * for a section id. typeNumber, typeOtp and typePin act on the view of the screen currently shown,
 * and the codes typed come from AccessEndpoints.sentOtp. close restores the system TLS socket
 * factory and tears down the activity after each test, because onDevicePinCreation replaces that
 * factory for the whole JVM.
 */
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;
import com.ixdebex.model.authentication.AuthenticationMethod;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import standin.api.AccessEndpoints;
import standin.api.ApiServer;
import start.Launcher;

/** Phone certification by OTP and the PIN created after it, from MainActivity, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OtpScreensTest {

    /**
     * Static so that close can tear down whatever the last logIn launched.
     */
    private static ActivityController<MainActivity> running;
    /**
     * Read when the class loads, before any test swaps the default factory.
     */
    private static final SSLSocketFactory systemTls = HttpsURLConnection.getDefaultSSLSocketFactory();

    @BeforeClass
    public static void startStandIn() throws Exception {
        ApiServer.start();
    }

    @After
    public void close() {
        // Restored after every test, even a failed one, because onDevicePinCreation replaces the
        // JVM-wide default.
        HttpsURLConnection.setDefaultSSLSocketFactory(systemTls);
        if (running != null) {
            // Runs the lifecycle down in order; the field is then cleared so a later test that
            // fails before launching does not destroy this activity again.
            running.pause().stop().destroy();
            running = null;
        }
    }

    /** The app on a device with an enrolled fingerprint, logged in with the password as the user types it. */
    private static MainActivity logIn(String username, String password) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Stored before the launch; the login below types only the password.
        SessionPrefs.setUsername(app, username);
        running = Launcher.launch();
        MainActivity activity = running.get();
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        // The shadowed biometric manager reports that it can authenticate, which is the device the
        // fingerprint tests below need.
        biometrics.setCanAuthenticate(true);
        // Waits out the splash until no dialog is shown and section 63, which holds the password
        // field, is current.
        runUntil(() -> dialog(activity) == null && screenId(activity) == 63);
        ((EditText) activity.findViewById(R.id.loginContainerPasswordEditText)).setText(password);
        // Returns right after the click; callers wait for whichever section the login leads to.
        activity.findViewById(R.id.loginContainerLoginButton).performClick();
        return activity;
    }

    private static View view(Activity activity, int id) {
        // Searches only the view of the screen currently shown, so the id must belong to that
        // section.
        return screen(activity).getView().findViewById(id);
    }

    private static void typeNumber(Activity activity, String number) {
        ((EditText) view(activity, R.id.cellNumberInput)).setText(number);
        view(activity, R.id.proceedButton).performClick();
    }

    private static void typeOtp(Activity activity, String code) throws InterruptedException {
        EditText field = (EditText) view(activity, R.id.otpEditText);
        // The text is set twice, first the first character and then the whole code, as typing
        // would change it; an empty code throws on substring.
        field.setText(code.substring(0, 1));
        field.setText(code);
    }

    private static void typePin(Activity activity, String pin) {
        for (char digit : pin.toCharArray()) {
            // Looks up button0 to button9 by name in the app's package; a digit with no such
            // button leaves no view to click, and the click throws.
            int id = activity.getResources().getIdentifier("button" + digit, "id", activity.getPackageName());
            view(activity, id).performClick();
        }
    }

    private static JsonNode standInUser(String username) throws Exception {
        // Linear search by username over the server's users; a name not found throws an
        // AssertionError carrying it, so a misspelled name fails the test.
        for (JsonNode user : ApiServer.start().state.data.path("users")) {
            if (user.path("username").asText().equals(username)) {
                return user;
            }
        }
        throw new AssertionError(username);
    }

    @Test
    public void numberWithAChosenPrefixIsCertifiedByOtp() throws Exception {
        MainActivity activity = logIn("paola.neri", "Pranzo2024");
        // No number on file: the login asks for one.
        runUntil(() -> screenId(activity) == 74);
        // +39 is the prefix shown before any choice.
        assertEquals("+39", ((TextView) view(activity, R.id.cellNumberPrefix)).getText().toString());
        view(activity, R.id.cellNumberPrefixSelector).performClick();
        runUntil(() -> screenId(activity) == 75);
        ((EditText) view(activity, R.id.numberSearchEditText)).setText("svizz");
        RecyclerView prefixes = (RecyclerView) view(activity, R.id.prefixRV);
        // The list is measured and laid out by hand so that it creates its row views; without
        // this, getChildAt(0) would have no row to return.
        prefixes.measure(0, 0);
        prefixes.layout(0, 0, 1000, 1000);
        assertEquals(1, prefixes.getAdapter().getItemCount());
        prefixes.getChildAt(0).findViewById(R.id.prefixContainer).performClick();
        runUntil(() -> screenId(activity) == 74);
        assertEquals("+41", ((TextView) view(activity, R.id.cellNumberPrefix)).getText().toString());

        typeNumber(activity, "791234567");
        runUntil(() -> screenId(activity) == 76);
        // The code is the one AccessEndpoints recorded for the full number, prefix followed by
        // digits.
        typeOtp(activity, AccessEndpoints.sentOtp.get("+41791234567"));
        // Certified: the PIN creation follows, and the stand-in has the number as the user's.
        runUntil(() -> screenId(activity) == 77);
        assertEquals("+41791234567", standInUser("paola.neri").path("mobilePhone").asText());
        assertEquals(1, standInUser("paola.neri").path("certifiedPhoneNumberFlag").asInt());
        // The app keeps the same full number, with no space.
        assertEquals("+41791234567", SessionPrefs.getPhoneNumber(activity));
    }

    @Test
    public void tooShortANumberIsRefusedBeforeAnyRequest() throws Exception {
        MainActivity activity = logIn("paola.neri", "Pranzo2024");
        // Accepts either section, then goes back to leave it.
        runUntil(() -> screenId(activity) == 74 || screenId(activity) == 62);
        activity.onBackPressed();
        // A number typed before comes back split into its prefix and digits.
        SessionPrefs.setPhoneNumber(activity, "+41791234567");
        activity.showSection(74, true, false);
        runUntil(() -> screenId(activity) == 74);
        assertEquals("+41", ((TextView) view(activity, R.id.cellNumberPrefix)).getText().toString());
        assertEquals("791234567", ((EditText) view(activity, R.id.cellNumberInput)).getText().toString());
        // Cleared so the last assertion proves that no code was sent for the short number.
        AccessEndpoints.sentOtp.clear();
        // Two digits are refused at once: the error text shows the invalid-number string.
        typeNumber(activity, "33");
        TextView error = (TextView) view(activity, R.id.cellNumberError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.error_cell_number_invalid), error.getText().toString());
        // Half a second of main-looper time lets any delayed step run before checking that the
        // screen stayed on 74.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(74, screenId(activity));
        assertTrue(AccessEndpoints.sentOtp.isEmpty());
    }

    @Test
    public void newNumberFromTheSettingsIsCertified() throws Exception {
        MainActivity activity = logIn("mario.rossi", "Pasta2024!");
        runUntil(() -> screenId(activity) == 62);
        SessionPrefs.setCertifiedPhoneNumberFlag(activity, false);
        activity.showSection(85, true);
        runUntil(() -> screenId(activity) == 85);
        typeNumber(activity, "3400000003");
        runUntil(() -> screenId(activity) == 87);
        // Once the counter has run out, the link asks for a new code: the stand-in, whose clock
        // has not moved a minute, refuses it, and the first code still certifies.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        view(activity, R.id.requestNewCodeLink).performClick();
        runUntil(() -> dialog(activity) instanceof MessageDialogFragment);
        assertEquals(activity.getString(R.string.system_exception_loss_authkey),
                dialog(activity).getArguments().getString("ARG_MESSAGE"));
        // After the refusal, the first code still leads to 88.
        typeOtp(activity, AccessEndpoints.sentOtp.get("+393400000003"));
        runUntil(() -> screenId(activity) == 88);
        // The stored entry has a space between prefix and number, unlike the server's mobilePhone.
        assertEquals("+39 3400000003", SessionPrefs.getPhoneNumbers(activity).get(0));
        assertFalse(SessionPrefs.isPhoneCertificationRequired(activity));
        assertEquals("+393400000003", standInUser("mario.rossi").path("mobilePhone").asText());
    }

    @Test
    public void wrongOtpLeavesTheNewNumberUncertified() throws Exception {
        MainActivity activity = logIn("mario.rossi", "Pasta2024!");
        runUntil(() -> screenId(activity) == 62);
        // From the settings: a new number, then its code.
        activity.showSection(85, true);
        runUntil(() -> screenId(activity) == 85);
        typeNumber(activity, "3400000001");
        runUntil(() -> screenId(activity) == 87);
        String code = AccessEndpoints.sentOtp.get("+393400000001");
        // Chosen to differ from the code sent: 111111 when the real one is 000000, otherwise
        // 000000, so it is always wrong.
        typeOtp(activity, code.equals("000000") ? "111111" : "000000");
        // A wrong code shows pinErrorText while staying on 87 with no dialog.
        runUntil(() -> view(activity, R.id.pinErrorText).getVisibility() == View.VISIBLE);
        assertEquals(87, screenId(activity));
        assertEquals(null, dialog(activity));
        // The server has not taken the new number.
        assertFalse(standInUser("mario.rossi").path("mobilePhone").asText().equals("+393400000001"));
        // The third wrong code voids it: the stop screen.
        for (int i = 0; i < 2; i++) {
            // A second of looper time passes between tries; with the two passes, three wrong codes
            // are typed in all.
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
            typeOtp(activity, code.equals("000000") ? "111111" : "000000");
            // Each try waits either for the error again or for a dialog.
            runUntil(() -> view(activity, R.id.pinErrorText).getVisibility() == View.VISIBLE || dialog(activity) != null);
        }
        // After the third wrong code, a DecisionRequestFactory dialog is shown.
        runUntil(() -> dialog(activity) instanceof DecisionRequestFactory);
    }

    @Test
    public void secondCodeWithinAMinuteIsRefused() throws Exception {
        MainActivity activity = logIn("mario.rossi", "Pasta2024!");
        runUntil(() -> screenId(activity) == 62);
        activity.showSection(74, true, false);
        runUntil(() -> screenId(activity) == 74);
        typeNumber(activity, "3400000002");
        runUntil(() -> screenId(activity) == 76);
        // Going back from 76 to 74 and proceeding again within the same minute asks the server for
        // a second code.
        activity.onBackPressed();
        runUntil(() -> screenId(activity) == 74);
        // Proceeds with the number still in the field.
        view(activity, R.id.proceedButton).performClick();
        runUntil(() -> dialog(activity) instanceof MessageDialogFragment);
        assertEquals(activity.getString(R.string.system_exception_loss_authkey),
                dialog(activity).getArguments().getString("ARG_MESSAGE"));
        // The refusal leaves the screen on 74.
        assertEquals(74, screenId(activity));
    }

    @Test
    public void registrationPinIsConfirmedThenTheLoginRuns() throws Exception {
        MainActivity activity = logIn("mario.rossi", "Pasta2024!");
        runUntil(() -> screenId(activity) == 62);
        SessionPrefs.setCertifiedPhoneNumberFlag(activity, false);
        activity.showSection(77, true);
        runUntil(() -> screenId(activity) == 77);
        // First entry on 77, then confirmation on 78.
        typePin(activity, "2580");
        runUntil(() -> screenId(activity) == 78);
        // A different PIN is refused on the spot.
        typePin(activity, "2581");
        // A mismatched confirmation shows pinErrorMessage and stays on 78.
        assertEquals(View.VISIBLE, view(activity, R.id.pinErrorMessage).getVisibility());
        assertEquals(78, screenId(activity));
        typePin(activity, "2580");
        // The login runs again with the stored credentials; the fingerprint login comes next.
        runUntil(() -> screenId(activity) == 62);
        // Once confirmed, the PIN is stored and neither certification nor a redirect is pending.
        assertEquals("2580", SessionPrefs.getPin(activity));
        assertFalse(SessionPrefs.isPhoneCertificationRequired(activity));
        assertFalse(SessionPrefs.isPendingRedirect(activity));
    }

    @Test
    public void certifyLaterOffersTheFingerprintLoginOnce() throws Exception {
        MainActivity activity = logIn("mario.rossi", "Pasta2024!");
        runUntil(() -> screenId(activity) == 62);
        // A user with no number on file, asked for one at login, may certify it later.
        SessionPrefs.setMobilePhone(activity, "");
        SessionPrefs.setPhoneNumber(activity, "");
        activity.showSection(74, true, true);
        runUntil(() -> screenId(activity) == 74);
        // The link opens CertifyNumberDialog; its right button closes it and leads back to 62.
        view(activity, R.id.linkText).performClick();
        runUntil(() -> dialog(activity) instanceof app.CertifyNumberDialog);
        dialog(activity).getView().findViewById(R.id.rightBtn).performClick();
        runUntil(() -> dialog(activity) == null && screenId(activity) == 62);
        // The prompt is no longer pending afterwards.
        assertFalse(SessionPrefs.isPromptPending(activity));
    }

    @Test
    public void registrationPinIsNotKeptWhenTheLoginIsRefused() throws Exception {
        MainActivity activity = logIn("mario.rossi", "Pasta2024!");
        runUntil(() -> screenId(activity) == 62);
        // No PIN is stored and the password differs from the one logIn used, so the login run
        // after the confirmed PIN is refused.
        SessionPrefs.setPin(activity, null);
        SessionPrefs.setPassword(activity, "Pasta2023!");
        activity.showSection(77, true);
        runUntil(() -> screenId(activity) == 77);
        typePin(activity, "3691");
        runUntil(() -> screenId(activity) == 78);
        typePin(activity, "3691");
        runUntil(() -> dialog(activity) instanceof MessageDialogFragment);
        assertEquals(activity.getString(R.string.tracking_login_error),
                dialog(activity).getArguments().getString("ARG_MESSAGE"));
        // The refusal leaves the screen on 78.
        assertEquals(78, screenId(activity));
        // The PIN stays null: the confirmed one is not kept.
        assertEquals(null, SessionPrefs.getPin(activity));
    }

    /** Logged in with the password and signed in with SSO as the same user, on the device PIN's creation (98). */
    private static MainActivity onDevicePinCreation() throws Exception {
        MainActivity activity = logIn("mario.rossi", "Pasta2024!");
        runUntil(() -> screenId(activity) == 62);
        AccountJobsTest.signInWithSso(activity, "mario.rossi", "Pasta2024!");
        // The user API's host has no pin: the device trusts its authority as one of the system's.
        HttpsURLConnection.setDefaultSSLSocketFactory(AccountJobsTest.trustingTheStandIn().getSocketFactory());
        activity.showSection(98, true);
        runUntil(() -> screenId(activity) == 98);
        return activity;
    }

    @Test
    public void devicePinIsConfirmedThenTheFingerprintIsOffered() throws Exception {
        MainActivity activity = onDevicePinCreation();
        // Set to true so that the check after confirmation shows the session was made inactive.
        SessionPrefs.setSessionActive(activity, true);
        typePin(activity, "1357");
        runUntil(() -> screenId(activity) == 99);
        // Another PIN is refused on the spot.
        typePin(activity, "1358");
        assertEquals(View.VISIBLE, view(activity, R.id.pinErrorMessage).getVisibility());
        assertEquals(99, screenId(activity));
        typePin(activity, "1357");
        // A matching confirmation leads to 101.
        runUntil(() -> screenId(activity) == 101);
        assertFalse(SessionPrefs.isSessionActive(activity));
        // SessionPrefs still holds 24680 rather than 1357; the tests below see 1357 stored only
        // after the step on 101.
        assertEquals("24680", SessionPrefs.getPin(activity));
    }

    @Test
    public void fingerprintEnabledStoresTheMethodAndThePin() throws Exception {
        MainActivity activity = onDevicePinCreation();
        // The third argument hands 1357 to section 101, the PIN the assertions below find stored.
        activity.showSection(101, true, "1357");
        runUntil(() -> screenId(activity) == 101);
        view(activity, R.id.fingerprint_enable_btn).performClick();
        // The user's products come with the SSO token, then the SSO home.
        runUntil(() -> screenId(activity) == 100);
        // Enabling stores FINGERPRINT as the method along with the PIN.
        assertEquals(AuthenticationMethod.FINGERPRINT, SessionPrefs.getAuthenticationMethod(activity));
        assertEquals("1357", SessionPrefs.getPin(activity));
    }

    @Test
    public void fingerprintSkippedKeepsTheMethod() throws Exception {
        MainActivity activity = onDevicePinCreation();
        // DIRECT_ACCESS is set first so the test can show that skipping leaves it unchanged.
        SessionPrefs.setAuthenticationMethod(activity, AuthenticationMethod.DIRECT_ACCESS);
        activity.showSection(101, true, "1357");
        runUntil(() -> screenId(activity) == 101);
        view(activity, R.id.fingerprint_skip_btn).performClick();
        runUntil(() -> screenId(activity) == 100);
        assertEquals(AuthenticationMethod.DIRECT_ACCESS, SessionPrefs.getAuthenticationMethod(activity));
        assertEquals("1357", SessionPrefs.getPin(activity));
    }

    @Test
    public void refusedProductsRequestKeepsTheOldPin() throws Exception {
        MainActivity activity = onDevicePinCreation();
        // The SSO token is no longer one the user API knows.
        SessionPrefs.getPreferences(activity).edit().putString("KEY_LOW_ACCESS_TOKEN", "expired").commit();
        activity.showSection(101, true, "1357");
        runUntil(() -> screenId(activity) == 101);
        view(activity, R.id.fingerprint_skip_btn).performClick();
        // The service error screen (110) has no screen in this version: the host refuses it by name.
        assertEquals("Unknown section: 110, args: 1", AccountJobsTest.unknownSection());
        // The refused request leaves the earlier PIN in place instead of 1357.
        assertEquals("24680", SessionPrefs.getPin(activity));
    }
}
