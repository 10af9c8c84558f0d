package o;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.user.MasterData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import standin.api.ApiServer;

/** Logging in through the app's LoginTask and NetworkConnection, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTaskTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        ApiServer.start();
    }

    /** Runs one login as the app does: the task runs, then its results come through its handler. */
    private static Object[] login(String username, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return LoggedInHost.run(LoginTask.ResultListener.class, l -> new LoginTask(app, username, password, 0L, l));
    }

    @Test
    public void rightPasswordLogsInWithUserAndProducts() throws Exception {
        Object[] outcome = login("mario.rossi", "Pasta2024!");
        assertEquals("onLoginSuccess", outcome[0]);
        Object[] args = (Object[]) outcome[1];
        assertEquals("Rossi", ((MasterData) args[0]).getSurname());
        assertEquals("TR01", ((ArrayList<Product>) args[1]).get(0).getCircuitCode());
        // The adapter's session cookie is kept for the calls that follow.
        assertEquals(1, CookieStore.instance.cookiesFor(
                "https://adapter.example/adapter-webapp/rest/adapter/logout").size());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        assertEquals("onInvalidCredentials", login("mario.rossi", "Pasta2025!")[0]);
    }

    @Test
    public void expiredPasswordMustBeChanged() throws Exception {
        assertEquals("onMustChangePassword", login("anna.bianchi", "Mensa#77")[0]);
    }

    @Test
    public void lockedAccountIsReported() throws Exception {
        assertEquals("onAccountLocked", login("luca.verdi", "Bloccato1")[0]);
    }

    @Test
    public void productWhoseServicesAreNotSetUpYetIsReportedUnavailable() throws Exception {
        // Elena's only product comes with an empty list of services.
        assertEquals("onProductsUnavailable", login("elena.gialli", "Mensa2026!")[0]);
    }
}
