package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.ixdebex.mobiletr.network.protocol.response.AdapterResponseForMFA;
import com.melrerel.Melrerel;
import com.melrerel.internal.device.DeviceIdProducer;
import com.melrerel.internal.util.SharedPreferenceUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import standin.api.AccessEndpoints;
import standin.api.ApiServer;

/** The access jobs' requests (OTP check, password change) as the app sends them, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccessTasksTest {

    private static String proxyHost, proxyPort;

    /** The stand-in takes this JVM's https traffic while these tests run, and gives it back after. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        proxyHost = System.getProperty("https.proxyHost");
        proxyPort = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(ApiServer.start().port()));
    }

    /** Also forgets the push SDK the app's start engaged: it is a process singleton. */
    @AfterClass
    public static void giveBackHttps() throws Exception {
        restore("https.proxyHost", proxyHost);
        restore("https.proxyPort", proxyPort);
        clear(Melrerel.class.getDeclaredField("service"), Melrerel.instance());
        clear(Melrerel.class.getDeclaredField("ready"), Melrerel.instance());
        clear(SharedPreferenceUtil.class.getDeclaredField("instance"), null);
        clear(DeviceIdProducer.class.getDeclaredField("DEVICE_ID"), null);
    }

    private static void clear(Field field, Object target) throws Exception {
        field.setAccessible(true);
        field.set(target, field.getType() == boolean.class ? (Object) false : null);
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    /** Runs the task the factory builds on a looper thread and returns its first callback: name, args. */
    private static <L> Object[] run(Class<L> type, Function<L, Runnable> task) throws Exception {
        Object[][] outcome = new Object[1][];
        CountDownLatch done = new CountDownLatch(1);
        L listener = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    if (outcome[0] == null) {
                        outcome[0] = new Object[]{method.getName(), args};
                        done.countDown();
                    }
                    return null;
                }));
        HandlerThread thread = new HandlerThread("task");
        thread.start();
        new Handler(thread.getLooper()).post(() -> task.apply(listener).run());
        assertTrue("no outcome", done.await(30, TimeUnit.SECONDS));
        thread.quitSafely();
        return outcome[0];
    }

    private static String login(String username, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return (String) run(LoginTask.ResultListener.class,
                l -> new LoginTask(app, username, password, 0L, l))[0];
    }

    private static Object[] changePassword(String current, String next, String repeat) throws Exception {
        return run(ModifyPasswordTask.Callback.class,
                l -> new ModifyPasswordTask(current, next, repeat, "mario.rossi", l));
    }

    @Test
    public void passwordChangeNeedsTheCurrentPasswordAndTakesTheNewOne() throws Exception {
        assertEquals("onLoginSuccess", login("mario.rossi", "Pasta2024!"));
        Object[] refused = changePassword("Pasta2025!", "Risotto2026!", "Risotto2026!");
        assertEquals("onError", refused[0]);
        assertEquals("La password attuale non è corretta", ((Object[]) refused[1])[0]);
        assertEquals("onSuccess", changePassword("Pasta2024!", "Risotto2026!", "Risotto2026!")[0]);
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
        String code = AccessEndpoints.sentOtp.get("+393331234567");
        String wrong = code.equals("000000") ? "111111" : "000000";

        Object[] refused = run(CheckOtpListener.class, l -> new CheckOtpTask(wrong, 3, l));
        assertEquals("onError", refused[0]);
        assertEquals("BUS-007", ((Object[]) refused[1])[0]);
        Object[] verified = run(CheckOtpListener.class, l -> new CheckOtpTask(code, 3, l));
        assertEquals("onSuccess", verified[0]);
        assertFalse(((AdapterResponseForMFA) ((Object[]) verified[1])[0]).getIdToken().isEmpty());
    }

    @Test
    public void credentialsGoToTheEmailOfTheCardsOwner() throws Exception {
        Object[] sent = run(CredentialsRecoveryRequest.Callback.class,
                l -> new CredentialsRecoveryRequest(null, "TR01", "7000111122223333", false, l));
        assertEquals("onSuccess", sent[0]);
        assertEquals("mario.rossi@mail.example", ((Object[]) sent[1])[0]);
        assertEquals("onError", run(CredentialsRecoveryRequest.Callback.class,
                l -> new CredentialsRecoveryRequest(null, "TR01", "7000999999999999", false, l))[0]);
    }
}
