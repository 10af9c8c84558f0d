/*
 * Sends JSON action messages from a test watch peer to the service that MainActivity binds, and
 * checks the JSON replies against the session the test put into the activity. Setup registers one
 * ProviderService instance as the result of the activity's bind intent before the activity is
 * built, so the activity and the watch both reach that same instance. Each test logs in, or stays
 * logged out, and seeds card details, cloud balance or a location fix. It then calls ask(), which
 * frames the message, pumps the main looper until a reply arrives, and returns the reply's
 * response part.
 */
package com.ixdebex.mobiletr.sgear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Base64;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;
import com.ixdebex.model.session.SessionInfo;
import com.ixdebex.model.session.balance.CardDetail;
import com.ixdebex.model.session.card.Carnet;
import com.ixdebex.model.session.card.OrderCarnet;
import com.ixdebex.model.session.products.Product;
import com.samsung.android.sdk.accessory.SAPeerAgent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import o.LoggedInHost;
import o.LoginTask;
import standin.api.ApiServer;

/** The watch (a test peer) asks the service MainActivity binds, which answers from the app's session. */
@RunWith(RobolectricTestRunner.class)
public class ProviderServiceTest {

    /**
     * One mapper is shared by all tests; it parses the watch's replies and builds the model
     * objects from JSON literals.
     */
    private static final ObjectMapper JSON = new ObjectMapper();
    /**
     * CARD and CLOUD_CARD are the two active cards that logIn() puts in the product; only CARD
     * gets a card detail, and getCard is expected to list it first.
     */
    private static final String CARD = "7000111122223333";
    private static final String CLOUD_CARD = "7000111122224444";

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Runs once before any test's setup, so every test in the class uses the same API server.
        ApiServer.start();
    }

    private MainActivity activity;
    private SAPeerAgent watch;

    @Before
    public void launchAndPair() {
        // As Android does: the service MainActivity binds in onStart, then the watch's connection.
        Application app = RuntimeEnvironment.getApplication();
        // The shadow answers a bind only for an intent equal to this one, so it must name the same
        // service class that the activity binds.
        Intent bind = new Intent(app, ProviderService.class);
        ProviderService service = Robolectric.setupService(ProviderService.class);
        // This must happen before the activity is built, because the activity binds in onStart; if
        // it came later, the activity would get no binder for the service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, ProviderService.class), service.onBind(bind));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Delivers the queued service-connected callback, so the activity holds the binding before
        // the watch connects.
        ShadowLooper.idleMainLooper();
        watch = new SAPeerAgent();
        // Fails setup at once if the service refuses the watch, instead of each ask() timing out
        // later.
        assertTrue(watch.requestServiceConnection(service));
    }

    /** Sends the watch's message for the action (with its request, if any) and reads the answer to it. */
    private JsonNode ask(String action, String request) throws Exception {
        // The request is pasted in as raw JSON, so it must already be valid JSON; null leaves out
        // the request key. For example, ask("getPin", "{\"tickets\":[]}") sends
        // {"action":"getPin","request":{"tickets":[]}}.
        watch.send("{\"action\":\"" + action + "\"" + (request == null ? "" : ",\"request\":" + request) + "}");
        // The requests' outcomes come back on the main thread: run it while waiting.
        String answer = null;
        // There are at most 150 rounds, each with a 100 ms receive timeout, so about 15 seconds of
        // waiting before assertNotNull fails.
        for (int i = 0; answer == null && i < 150; i++) {
            ShadowLooper.idleMainLooper();
            answer = watch.receive(100);
        }
        assertNotNull("no answer to " + action, answer);
        JsonNode message = JSON.readTree(answer);
        // The reply must echo the action asked, so a late answer to an earlier message fails here
        // instead of being read as this one.
        assertEquals(action, message.path("action").asText());
        // path() returns a missing node rather than null, so a reply with no response gives
        // default values (0, "") to the caller's asInt and asText.
        return message.path("response");
    }

    private JsonNode ask(String action) throws Exception {
        return ask(action, null);
    }

    /** The session the login leaves: the adapter's (its cookie) and the host's, with the user's product. */
    private void logIn() throws Exception {
        // The login runs through the real LoginTask before any session info is set; the session
        // info set afterwards supplies the cards the watch reads.
        LoggedInHost.run(LoginTask.ResultListener.class, l -> new LoginTask(activity, "mario.rossi", "Pasta2024!", 0L, l));
        SessionInfo info = new SessionInfo();
        // The two cards differ in assignment-date format and card group; only CARD's code is
        // checked by the tests.
        info.setProducts(new ArrayList<>(Collections.singletonList(JSON.readValue("{\"circuit\":\"TR01\","
                + "\"activeSmartCards\":[{\"cardCode\":\"" + CARD + "\",\"cardAssignmentDate\":\"2024-01-15\","
                + "\"cardStatus\":\"0\",\"cardGroup\":\"1\"},{\"cardCode\":\"" + CLOUD_CARD + "\","
                + "\"cardAssignmentDate\":\"15/01/2024 09:00\",\"cardStatus\":\"0\",\"cardGroup\":\"3\"}]}", Product.class))));
        activity.setSessionInfo(info);
    }

    @Test
    public void watchReadsTheLoggedInSessionsCards() throws Exception {
        logIn();
        // One order carnet is attached to CARD: value "800", expiry "31/12/2026", quantity 12.
        CardDetail detail = new CardDetail();
        detail.setOrderCarnets(new ArrayList<>(Collections.singletonList(JSON.readValue(
                "{\"valore\":\"800\",\"scadenza\":\"31/12/2026\",\"quantita\":12}", OrderCarnet.class))));
        activity.setCardDetail(CARD, detail);

        // Status code 1 here, after login, against 0 in the logged-out test.
        assertEquals(1, ask("status").path("statusCode").asInt());
        JsonNode cards = ask("getCard");
        assertEquals(0, cards.path("statusCode").asInt());
        assertEquals(CARD, cards.path("cards").get(0).path("code").asText());
        // The carnet's quantita and scadenza come back as the ticket's quantity and expiration.
        JsonNode ticket = cards.path("cards").get(0).path("tickets").get(0);
        assertEquals(12, ticket.path("quantity").asInt());
        assertEquals("31/12/2026", ticket.path("expiration").asText());
    }

    @Test
    public void watchAsksForAPaymentCodeAndGivesItUp() throws Exception {
        logIn();
        // The cloud balance holds one carnet with 5 vouchers available, which the watch asks for
        // as value "8,00".
        activity.getSession().setCloudBalance(new ArrayList<>(Collections.singletonList(JSON.readValue(
                "{\"serie\":1,\"valore\":\"00800\",\"scadenza\":\"2612\",\"buoniDisponibili\":5,"
                        + "\"buoniUtilizzati\":0,\"id1Buono\":1}", Carnet.class))));

        // The selected count is sent as a string; here 2 vouchers of 8,00 are asked for.
        JsonNode code = ask("getPin", "{\"tickets\":[{\"value\":\"8,00\",\"selected\":\"2\"}]}");
        assertEquals(0, code.path("statusCode").asInt());
        String pin = code.path("pin").asText();
        // The barcode field is the Base64 encoding of the same PIN text.
        assertEquals(pin, new String(Base64.decode(code.path("barcode").asText(), Base64.DEFAULT)));
        // No tickets: the code already asked for, while the merchant has not used it.
        JsonNode asked = ask("getPin", "{\"tickets\":[]}");
        assertEquals(pin, asked.path("pin").asText());
        assertEquals("16.00", asked.path("total").asText());

        // Once the code is discarded, asking again gives status 1 and an empty PIN.
        assertEquals(0, ask("discardPin", "{\"pin\":\"" + pin + "\"}").path("statusCode").asInt());
        JsonNode none = ask("getPin", "{\"tickets\":[]}");
        assertEquals(1, none.path("statusCode").asInt());
        assertEquals("", none.path("pin").asText());
    }

    /** The watch sends each ticket value with its count: the code is for the vouchers chosen, each carnet asked once. */
    @Test
    public void watchChoosingAmongTwoTicketValuesGetsACodeForTheVouchersChosen() throws Exception {
        logIn();
        // There are two carnets with different values, 5 vouchers of 00800 and 3 of 00529, so the
        // request below can name both values.
        activity.getSession().setCloudBalance(new ArrayList<>(Arrays.asList(
                JSON.readValue("{\"serie\":1,\"valore\":\"00800\",\"scadenza\":\"2612\",\"buoniDisponibili\":5,"
                        + "\"buoniUtilizzati\":0,\"id1Buono\":1}", Carnet.class),
                JSON.readValue("{\"serie\":2,\"valore\":\"00529\",\"scadenza\":\"2612\",\"buoniDisponibili\":3,"
                        + "\"buoniUtilizzati\":0,\"id1Buono\":1}", Carnet.class))));

        // The 5,29 value is sent with "0" selected, so only the two 8,00 vouchers should be in the
        // code.
        JsonNode code = ask("getPin", "{\"tickets\":[{\"value\":\"8,00\",\"selected\":\"2\"},{\"value\":\"5,29\",\"selected\":\"0\"}]}");
        // On failure the assertion shows the service's message.
        assertEquals(code.path("message").asText(), 0, code.path("statusCode").asInt());
        JsonNode asked = ask("getPin", "{\"tickets\":[]}");
        assertEquals(code.path("pin").asText(), asked.path("pin").asText());
        // The total is 2 × 8.00 + 0 × 5.29 = 16.00, so the zero-count value adds nothing.
        assertEquals("16.00", asked.path("total").asText());
    }

    @Test
    public void aLoggedOutPhoneTellsTheWatchToLogIn() throws Exception {
        // No logIn() call: the logged-out status code is 0.
        assertEquals(0, ask("status").path("statusCode").asInt());
        // Every action that needs a session answers with this same login_gear text.
        String login = activity.getString(R.string.login_gear);
        assertEquals(login, ask("getCard").path("message").asText());
        assertEquals(login, ask("getPin", "{\"tickets\":[{\"value\":\"8,00\",\"selected\":\"1\"}]}").path("message").asText());
        assertEquals(login, ask("discardPin", "{\"pin\":\"123456\"}").path("message").asText());
        JsonNode search = ask("searchRestaurant");
        // searchRestaurant also reports statusCode 1 beside the login message.
        assertEquals(1, search.path("statusCode").asInt());
        assertEquals(login, search.path("message").asText());
    }

    /** The watch's search is around the device's last fix (Play services'); with none known there is no search. */
    @Test
    public void theWatchSearchesAroundTheDevicesLastFixAndNeedsOne() throws Exception {
        logIn();
        // The static last location is set directly; null means no fix is known.
        start.PlayServicesLocation.lastLocation = null;
        JsonNode search = ask("searchRestaurant");
        assertEquals(1, search.path("statusCode").asInt());
        // With no fix, the search fails with the communication-error text, not the login text.
        assertEquals(activity.getString(R.string.error_communication_with_server), search.path("message").asText());

        android.location.Location fix = new android.location.Location("fused");
        fix.setLatitude(44.4060);
        fix.setLongitude(8.9250);
        start.PlayServicesLocation.lastLocation = fix;
        search = ask("searchRestaurant");
        assertEquals(0, search.path("statusCode").asInt());
        // The search reports the fix's latitude back; the restaurant list comes from the API
        // server's data.
        assertEquals(44.4060, search.path("latitude").asDouble(), 1e-9);
        assertEquals("Trattoria del Porto", search.path("restaurants").get(0).path("name").asText());
    }
}
