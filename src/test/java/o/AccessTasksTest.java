/*
 * Runs the app's login, OTP, password-change and credential-recovery tasks directly, without any
 * screen, and checks which listener callback each fires and with what arguments. Each helper gives
 * LoggedInHost.run a listener interface and a factory that builds the task around that listener.
 * The result holds the callback's name at index 0 and its argument array at index 1. The tests
 * share the server's user data, so the password test changes the password back before it ends.
 */
package o;

import static o.LoggedInHost.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.ixdebex.mobiletr.network.protocol.response.AdapterResponseForMFA;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.AccessEndpoints;

/** The access jobs' requests (OTP check, password change) as the app sends them, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccessTasksTest {

    /** The stand-in takes this JVM's https traffic while these tests run, and gives it back after. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        // Has to happen before any task below is built, because the tasks' https requests must
        // reach the test server and not the network.
        LoggedInHost.takeHttps();
    }

    /** Also forgets the push SDK the app's start engaged: it is a process singleton. */
    @AfterClass
    public static void giveBackHttps() throws Exception {
        // HTTPS goes back first and the push SDK singleton is then forgotten, so the next test
        // class starts with neither of them.
        LoggedInHost.giveBackHttps();
        LoggedInHost.forgetPushSdk();
    }

    /**
     * Runs a LoginTask and keeps only the name of the callback it fired, such as onLoginSuccess or
     * onInvalidCredentials; the 0L argument is passed through unchanged.
     */
    private static String login(String username, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return (String) run(LoginTask.ResultListener.class,
                l -> new LoginTask(app, username, password, 0L, l))[0];
    }

    /**
     * Returns the whole callback record so a caller can read the name and, at index 1, the
     * arguments, such as the server's refusal message; the username is always the same test user.
     */
    private static Object[] changePassword(String current, String next, String repeat) throws Exception {
        return run(ModifyPasswordTask.Callback.class,
                l -> new ModifyPasswordTask(current, next, repeat, "mario.rossi", l));
    }

    @Test
    public void passwordChangeNeedsTheCurrentPasswordAndTakesTheNewOne() throws Exception {
        // A session is opened first, so the password change is made as a logged-in user.
        assertEquals("onLoginSuccess", login("mario.rossi", "Pasta2024!"));
        Object[] refused = changePassword("Pasta2025!", "Risotto2026!", "Risotto2026!");
        assertEquals("onError", refused[0]);
        assertEquals("La password attuale non è corretta", ((Object[]) refused[1])[0]);
        assertEquals("onSuccess", changePassword("Pasta2024!", "Risotto2026!", "Risotto2026!")[0]);
        // The old password must now fail and the new one work, which shows the server stored the
        // change and not only the app.
        assertEquals("onInvalidCredentials", login("mario.rossi", "Pasta2024!"));
        assertEquals("onLoginSuccess", login("mario.rossi", "Risotto2026!"));
        // Back to the data's password for the other tests.
        assertEquals("onSuccess", changePassword("Risotto2026!", "Pasta2024!", "Pasta2024!")[0]);
    }

    @Test
    public void otpCertifiesThePhoneAndWrongCodesRunOut() throws Exception {
        assertEquals("onLoginSuccess", login("mario.rossi", "Pasta2024!"));
        // SendOtpTask reports a sent code through onOtpError, a refusal through onOtpReceived.
        assertEquals("onOtpError", run(OtpListener.class, l -> new SendOtpTask("+393331234567", 1, l))[0]);
        Object[] again = run(OtpListener.class, l -> new SendOtpTask("+393331234567", 1, l));
        assertEquals("onOtpReceived", again[0]);
        assertEquals("BUS-008", ((Object[]) again[1])[0]);
        // The server records each code it sends under the phone number, so the test can read back
        // the code that was really sent.
        String code = AccessEndpoints.sentOtp.get("+393331234567");
        // Picks a code that surely differs from the sent one: 000000, or 111111 when the sent code
        // happens to be 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";

        Object[] refused = run(CheckOtpListener.class, l -> new CheckOtpTask(wrong, 3, l));
        assertEquals("onError", refused[0]);
        assertEquals("BUS-007", ((Object[]) refused[1])[0]);
        Object[] verified = run(CheckOtpListener.class, l -> new CheckOtpTask(code, 3, l));
        assertEquals("onSuccess", verified[0]);
        // A verified code answers with an MFA response whose id token is not empty.
        assertFalse(((AdapterResponseForMFA) ((Object[]) verified[1])[0]).getIdToken().isEmpty());
    }

    @Test
    public void credentialsGoToTheEmailOfTheCardsOwner() throws Exception {
        // A null first argument with a circuit and a card number asks for recovery by card. The
        // first callback argument is the e-mail of that card's owner, and a card that no user
        // holds gets onError.
        Object[] sent = run(CredentialsRecoveryRequest.Callback.class,
                l -> new CredentialsRecoveryRequest(null, "TR01", "7000111122223333", false, l));
        assertEquals("onSuccess", sent[0]);
        assertEquals("mario.rossi@mail.example", ((Object[]) sent[1])[0]);
        assertEquals("onError", run(CredentialsRecoveryRequest.Callback.class,
                l -> new CredentialsRecoveryRequest(null, "TR01", "7000999999999999", false, l))[0]);
    }
}
