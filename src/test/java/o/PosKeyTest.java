package o;

import static o.LoggedInHost.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.provider.Settings;

import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;
import com.ixdebex.model.session.card.Card;
import com.ixdebex.model.session.card.Cardlet;
import com.ixdebex.model.session.card.Carnet;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import mobile.core.app.callback.PosKeyWriteCallback;
import mobile.core.app.secure.ContextUtils;
import standin.api.ApiServer;
import start.AndroidKeyStoreStandIn;
import start.Launcher;

/**
 * The device's POS key: a pending activation gets it from the service (keypos), sealed with the
 * PIN the host keeps, and the host stores it; the offline realign proves the phone with it.
 */
@RunWith(RobolectricTestRunner.class)
public class PosKeyTest {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String PHONE = "phone-8842";
    private static final String MOBILE_CARD = "72004444";

    @BeforeClass
    public static void keyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void leave() throws Exception {
        LoggedInHost.close();
        ((ArrayNode) ApiServer.start().state.data.path("devices")).removeIf(device -> device.path("imei").asText().equals(PHONE));
    }

    /**
     * Its posKey is the key the tests expect the host to keep, and its carnets and progressivo
     * show what a realign booked.
     */
    private static JsonNode mobileCard() throws Exception {
        return ApiServer.start().state.data.path("mobileCards").get(0);
    }

    /**
     * The first test takes this user's appPin as the host's PIN, the one the service's key can be
     * opened with.
     */
    private static String user(String field) throws Exception {
        return ApiServer.start().state.data.path("users").get(0).path(field).asText();
    }

    /** This phone, paying by NFC with the mobile card (or not). */
    private static void phonePays(boolean nfc) throws Exception {
        // Appends a device entry that ties this phone's id to MOBILE_CARD, with NFC present and
        // pagamNfc set to S or N. A later test flips the last entry, relying on this being the
        // last one added.
        ObjectNode phone = ((ArrayNode) ApiServer.start().state.data.path("devices")).addObject();
        phone.put("cardNumber", "7000111122223333").put("owner", "mario.rossi").put("imei", PHONE)
                .put("mobileCardNumber", MOBILE_CARD).put("nfc", "S").put("pagamNfc", nfc ? "S" : "N");
    }

    /** The host's PIN, stored before the start as the host stores it (read back at the start). */
    private static MainActivity loggedInWithPin(String pin) throws Exception {
        // The PIN is stored encrypted with the app's CryptoHelper; the wait below passes only once
        // getPin returns the same plain PIN.
        ContextUtils.storePin(RuntimeEnvironment.getApplication(),
                CryptoHelper.getInstance(RuntimeEnvironment.getApplication()).encrypt(pin.getBytes()));
        MainActivity activity = LoggedInHost.launchLoggedIn();
        // The phone's id is set after the launch, to the value the device entry carries as imei,
        // and the user's password goes into the session preferences.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, PHONE);
        SessionPrefs.setPassword(activity, "Pasta2024!");
        LoggedInHost.await("the PIN read", () -> pin.equals(activity.getPin()));
        return activity;
    }

    @Test
    public void theTutorialsPendingActivationKeepsThePhonesPosKey() throws Exception {
        MainActivity activity = loggedInWithPin(user("appPin"));
        // The pending-activation flag is set before the tutorial opens, since the test expects
        // finishing the tutorial to fetch the key; the splash must be gone before section 52 is
        // shown.
        SessionPrefs.getPreferences(activity).edit().putBoolean("KEY_ACTIVATION_PENDING", true).commit();
        LoggedInHost.await("the splash to leave", () -> dialog(activity) == null);
        activity.showSection(52, true, false);
        LoggedInHost.await("the tutorial", () -> dialog(activity) instanceof TutorialDialogFragment && dialog(activity).getView() != null);
        ViewPager pager = dialog(activity).getView().findViewById(R.id.tutorial_pager);
        int[] buttons = {R.id.tutorial0Button, R.id.tutorial1Button, R.id.tutorial2Button, R.id.tutorial3Button};
        // Each page's button is pressed only once the pager shows that page, from page 0 to page
        // 3.
        for (int page = 0; page < buttons.length; page++) {
            // A final copy of the index, since the lambda cannot capture the changing loop
            // variable.
            int shown = page;
            LoggedInHost.await("page " + page, () -> pager.getCurrentItem() == shown);
            pager.findViewById(buttons[page]).performClick();
        }

        // The tag shows that a key was kept; the key read back from storage and the one the
        // activity holds must both equal the card's posKey.
        LoggedInHost.await("the POS key kept", () -> ContextUtils.getPosKeyTag(activity) != null);
        assertEquals(mobileCard().path("posKey").asText(), ContextUtils.getPosKey(activity));
        assertEquals(mobileCard().path("posKey").asText(), activity.getPosKey());
    }

    /** keypos refuses a phone that doesn't pay by NFC; a key sealed with another PIN cannot be opened. */
    @Test
    public void aRefusedOrUnopenableKeyIsNotKept() throws Exception {
        // A PIN that is not the user's appPin, so a key the service seals later cannot be opened
        // with it.
        MainActivity activity = loggedInWithPin("1111222233334444");
        LoggedInHost.await("the splash to leave", () -> dialog(activity) == null);
        // The phone starts out not paying by NFC, so startActivation ends in the service's refusal
        // message.
        phonePays(false);
        activity.startActivation();
        LoggedInHost.await("the refusal", () -> dialog(activity) instanceof MessageDialogFragment);
        assertEquals("Dispositivo non abilitato al pagamento NFC", dialog(activity).getArguments().getString("ARG_MESSAGE"));
        ((MessageDialogFragment) dialog(activity)).dismissAllowingStateLoss();

        ((ObjectNode) ApiServer.start().state.data.path("devices").get(ApiServer.start().state.data.path("devices").size() - 1)).put("pagamNfc", "S");
        // With pagamNfc now S on the entry phonePays added, the key arrives but cannot be opened
        // with this PIN, so the generic error shows and no tag is kept.
        LoggedInHost.await("the dialog gone", () -> dialog(activity) == null);
        activity.startActivation();
        LoggedInHost.await("the failure", () -> dialog(activity) instanceof MessageDialogFragment);
        assertEquals(activity.getString(R.string.error_generic), dialog(activity).getArguments().getString("ARG_MESSAGE"));
        assertNull(ContextUtils.getPosKeyTag(activity));
    }

    /**
     * With no one logged in the host realigns the phone's offline spends with riallineaMobileOffline,
     * proven by the stored POS key: a key that isn't the card's is refused and the spend waits; the
     * card's key books it.
     */
    @Test
    public void theOfflineRealignBooksTheSpendsWithTheStoredPosKey() throws Exception {
        // Unlike the other tests, the host is launched without anyone logging in, with the phone
        // added as paying by NFC.
        ApiServer.start();
        phonePays(true);
        MainActivity activity = Launcher.launch().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, PHONE);
        Cardlet cardlet = JSON.treeToValue(mobileCard().path("cardlet"), Cardlet.class);
        cardlet.setProgressivoOperazioni("000004");
        Carnet carnet = JSON.readValue("{\"serie\":2612800,\"valore\":\"00800\",\"scadenza\":\"2612\","
                + "\"buoniDisponibili\":4,\"buoniUtilizzati\":2,\"id1Buono\":1}", Carnet.class);
        LoggedInHost.storeAndReadCardImage(activity, new Card(cardlet, new ArrayList<>(Collections.singletonList(carnet))));
        // Records one offline spend on the mobile card, which stays pending until a realign books
        // it.
        LoggedInHost.offlineSpend(activity, MOBILE_CARD);

        storePosKey(activity, "00112233445566778899AABBCCDDEEFF0011223344556677");
        activity.realignCards();
        // A refusal gives no event to wait for, so the wait is a fixed two seconds.
        long end = System.currentTimeMillis() + 2000;
        LoggedInHost.await("the refusal", () -> System.currentTimeMillis() > end);
        assertEquals(1, ContextUtils.getPendingCount(activity));
        assertEquals(6, mobileCard().path("carnets").get(0).path("buoniDisponibili").asInt());

        // With the card's own key the realign books the spend: nothing is pending, 4 vouchers are
        // left and progressivo is 4.
        storePosKey(activity, mobileCard().path("posKey").asText());
        activity.realignCards();
        LoggedInHost.await("the spend booked", () -> ContextUtils.getPendingCount(activity) == 0);
        assertEquals(4, mobileCard().path("carnets").get(0).path("buoniDisponibili").asInt());
        assertEquals(4, mobileCard().path("progressivo").asInt());
    }

    private static void storePosKey(MainActivity activity, String key) throws Exception {
        // A one-element array lets the anonymous callback set a flag that the waiting lambda
        // reads.
        boolean[] done = new boolean[1];
        // onFailure does nothing, so a failed write is not reported here and the wait below never
        // sees the flag set.
        activity.writePosKey(key, new PosKeyWriteCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure(String message) {
            }
        });
        LoggedInHost.await("the POS key stored", () -> done[0]);
    }
}
