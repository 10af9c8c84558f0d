package o;

import static o.LoggedInHost.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixdebex.mobiletr.network.protocol.response.StateRemotePaymentResponse;
import com.ixdebex.model.session.card.Carnet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.api.PayEndpoints;

/** The requests of paying with a code, as the payment screens send them, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTasksTest {

    /**
     * Passed as both of the first two arguments of every task here, so all voucher counts and
     * codes refer to this one card.
     */
    private static final String CLOUD = "7000111122224444";

    @BeforeClass
    public static void startStandIn() throws Exception {
        LoggedInHost.takeHttps();
    }

    @AfterClass
    public static void giveBackHttps() {
        LoggedInHost.giveBackHttps();
    }

    /**
     * Each test that needs a session calls this first, so no test relies on run order; the test
     * fails unless the callback reached is onLoginSuccess.
     */
    private static void login() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("onLoginSuccess", run(LoginTask.ResultListener.class,
                l -> new LoginTask(app, "mario.rossi", "Pasta2024!", 0L, l))[0]);
    }

    /** The 8,00 vouchers the cloud card holds, as the voucher step lists them. */
    private static int eightEuroVouchers() throws Exception {
        Object[] loaded = run(CarnetsTask.Callback.class, l -> new CarnetsTask(CLOUD, CLOUD, "device", "session", new ArrayList<>(), l));
        assertEquals("onCarnetsLoaded", loaded[0]);
        int count = 0;
        // The carnets come as the first argument of onCarnetsLoaded. Only those worth exactly 800
        // cents count, and their remaining vouchers are summed, so two 8,00 carnets with 3 and 2
        // left give 5.
        for (Carnet carnet : (List<Carnet>) ((Object[]) loaded[1])[0]) {
            if (carnet.getValoreEuro().getTotalCents() == 800) {
                count += carnet.getBuoniResidui();
            }
        }
        return count;
    }

    /**
     * The single chosen carnet carries only its value and the number of vouchers selected, and it
     * goes in the second list with the first list empty.
     */
    private static Object[] requestCode(int eightEuroVouchers) throws Exception {
        Carnet chosen = new Carnet();
        chosen.setValore("8,00");
        chosen.setBuoniSelezionati(eightEuroVouchers);
        return run(RemotePaymentTask.Callback.class, l -> new RemotePaymentTask(CLOUD, CLOUD, "device", "session",
                new ArrayList<>(), new ArrayList<>(Collections.singletonList(chosen)), l));
    }

    /**
     * Fails the test unless onResponse is reached; type 3 with an empty id reads the state of the
     * current request.
     */
    private static StateRemotePaymentResponse.Richiesta state(String type, String id) throws Exception {
        Object[] answer = run(StateRemotePaymentTask.Callback.class, l -> new StateRemotePaymentTask(type, id, CLOUD, CLOUD, "device", "session", l));
        assertEquals("onResponse", answer[0]);
        return ((StateRemotePaymentResponse) ((Object[]) answer[1])[0]).getRichiesta();
    }

    @Test
    public void aCodeIsGivenOnlyForVouchersTheCardHoldsAndThePaymentTakesThem() throws Exception {
        login();
        int before = eightEuroVouchers();
        // One voucher more than the card holds is refused with the service's message before any
        // code exists.
        Object[] refused = requestCode(before + 1);
        assertEquals("onFailure", refused[0]);
        assertEquals("Buoni pasto insufficienti", ((Object[]) refused[1])[0]);

        // Two vouchers are within the balance, so onResult carries an eight-character code, and
        // the request stays in state 0 until it is paid.
        Object[] given = requestCode(2);
        assertEquals("onResult", given[0]);
        String code = (String) ((Object[]) given[1])[0];
        assertEquals(8, code.length());
        assertEquals("0", state("3", "").getStatoRichiesta());

        // The first payment answers 000 and takes both vouchers: with 6 held before, 4 are left,
        // and the request turns to state 1, paid today.
        assertEquals("000", PayEndpoints.payAtMerchant(code, "Trattoria del Porto"));
        assertEquals(before - 2, eightEuroVouchers());
        StateRemotePaymentResponse.Richiesta paid = state("3", "");
        assertEquals("1", paid.getStatoRichiesta());
        assertEquals("Pagamento eseguito", paid.getDescStatoRichiesta());
        assertTrue(paid.isDataPagamentoToday());
        // A code pays once.
        assertEquals("BUS-0033", PayEndpoints.payAtMerchant(code, "Trattoria del Porto"));
        // The refused repeat leaves the balance where the first payment put it.
        assertEquals(before - 2, eightEuroVouchers());
    }

    @Test
    public void aCodeGivenUpCannotBePaidAndANewCodeClosesTheOpenOne() throws Exception {
        login();
        int before = eightEuroVouchers();
        String first = (String) ((Object[]) requestCode(1)[1])[0];
        String second = (String) ((Object[]) requestCode(1)[1])[0];
        // A second request yields a different code, and the first is then reported cancelled when
        // asked about with type 1.
        assertNotEquals(first, second);
        assertEquals("Richiesta annullata", state("1", first).getDescStatoRichiesta());

        // Type 2 gives up the open code: its state turns to 1 with the cancelled description,
        // paying with it is refused, and the voucher count stays at the value read before.
        StateRemotePaymentResponse.Richiesta discarded = state("2", second);
        assertEquals("1", discarded.getStatoRichiesta());
        assertEquals("Richiesta annullata", discarded.getDescStatoRichiesta());
        assertEquals("BUS-0033", PayEndpoints.payAtMerchant(second, "Bar Centrale"));
        assertEquals(before, eightEuroVouchers());
        // Nothing is left to give up.
        assertEquals("onFailure", run(StateRemotePaymentTask.Callback.class,
                l -> new StateRemotePaymentTask("2", second, CLOUD, CLOUD, "device", "session", l))[0]);
    }

    @Test
    public void withoutASessionTheRequestsAskForIt() throws Exception {
        // The shared cookie store may not exist yet if this test runs first; clearing its cookies
        // drops any session left by another test's login.
        if (CookieStore.instance != null) {
            CookieStore.instance.cookies.clear();
        }
        // With no session, the carnet list ends in onResponseCode, and both the code request and
        // the state request end in onStart.
        assertEquals("onResponseCode", run(CarnetsTask.Callback.class, l -> new CarnetsTask(CLOUD, CLOUD, "device", "session", new ArrayList<>(), l))[0]);
        assertEquals("onStart", requestCode(1)[0]);
        assertEquals("onStart", run(StateRemotePaymentTask.Callback.class, l -> new StateRemotePaymentTask("3", "", CLOUD, CLOUD, "device", "session", l))[0]);
    }
}
