package o;

import static org.junit.Assert.assertEquals;

import com.ixdebex.model.session.card.Carnet;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.api.ApiServer;
import standin.api.PayChainEndpoints;

/**
 * Paying by phone: a full-online product's payment request, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MobilePaymentTest {

    private static String proxyHost, proxyPort;

    @BeforeClass
    public static void startStandIn() throws Exception {
        proxyHost = System.getProperty("https.proxyHost");
        proxyPort = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(ApiServer.start().port()));
    }

    @AfterClass
    public static void giveBackHttps() {
        for (String[] property : new String[][]{{"https.proxyHost", proxyHost}, {"https.proxyPort", proxyPort}}) {
            if (property[1] == null) {
                System.clearProperty(property[0]);
            } else {
                System.setProperty(property[0], property[1]);
            }
        }
    }

    @Before
    public void logIn() throws Exception {
        LoggedInHost.launchLoggedIn();
    }

    @After
    public void leave() {
        LoggedInHost.close();
    }

    /** A full-online product pays its request with an OTP: the request for the vouchers gets one sent. */
    @Test
    public void aFullOnlineRequestGetsAnOtpForTheVouchersAsked() throws Exception {
        Carnet eightEuro = new Carnet();
        eightEuro.setValore("00800");
        eightEuro.setBuoniSelezionati(2);
        Object[][] outcome = new Object[1][];
        FullOnlinePaymentTask.RemotePaymentCallback callback = (FullOnlinePaymentTask.RemotePaymentCallback) Proxy.newProxyInstance(
                FullOnlinePaymentTask.RemotePaymentCallback.class.getClassLoader(),
                new Class<?>[]{FullOnlinePaymentTask.RemotePaymentCallback.class},
                (proxy, method, args) -> outcome[0] = outcome[0] != null ? outcome[0] : new Object[]{method.getName(), args});
        FullOnlinePaymentTask task = new FullOnlinePaymentTask("7000111122224444", null, null, 0, null,
                new ArrayList<>(Collections.singletonList(eightEuro)), callback);
        new Thread(task).start();
        LoggedInHost.await("the request", () -> outcome[0] != null);
        assertEquals("onConfirmationRequired", outcome[0][0]);
        String id = (String) ((Object[]) outcome[0][1])[0];
        assertEquals(6, PayChainEndpoints.sentOtp.get(id).length());
    }
}
