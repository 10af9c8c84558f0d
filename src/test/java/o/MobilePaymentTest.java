/*
 * Drives mobile payment activation through MainActivity under Robolectric against ApiServer's
 * in-memory data, then checks both the app and that data. logIn shapes the first user's first
 * product according to the test method's name, launches through LoggedInHost and gives the device
 * PHONE as its Android id. leave undoes each of those data changes so every test starts from the
 * same devices and product. tutorial, openTutorial and enableFromTheTutorial find the dialog by
 * its fragment tag and click page by page to the button that starts the request chain, while
 * loading reads Robolectric's latest alert dialog. The last test runs FullOnlinePaymentTask on its
 * own thread and captures its first callback through a proxy.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;
import com.ixdebex.model.session.card.Carnet;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.api.ApiServer;
import standin.api.PayChainEndpoints;

/**
 * Mobile payment on this device: the tutorial (52) that ends by enabling it, through the chain of
 * requests its last page starts, against the stand-in's devices of the card.
 */
@RunWith(RobolectricTestRunner.class)
public class MobilePaymentTest {

    /**
     * Android id set in logIn; the device the chain registers carries it as imei, which is how
     * phone() finds it and leave removes it.
     */
    private static final String PHONE = "phone-7731";
    private MainActivity activity;

    /**
     * Runs once for the class, paired with giveBackHttps after the last test.
     */
    @BeforeClass
    public static void startStandIn() throws Exception {
        LoggedInHost.takeHttps();
    }

    @AfterClass
    public static void giveBackHttps() {
        LoggedInHost.giveBackHttps();
    }

    @Rule
    public TestName test = new TestName();

    /**
     * First product of the first user in ApiServer's data; the tests edit this node to shape the
     * product for each case, and leave puts it back.
     */
    private static ObjectNode product() throws Exception {
        return (ObjectNode) ApiServer.start().state.data.path("users").get(0).path("products").get(0);
    }

    /** The product's cloud card, taken off while the settings' cloud switch is tried. */
    private static JsonNode cloudCard;

    /**
     * mario.rossi logged in on this phone, whose id the device gives the app (with a cloud-only
     * product for the cloud tutorial, with no cloud card yet for the settings' switch).
     */
    @Before
    public void logIn() throws Exception {
        // Only methods whose names start with theCloudTutorial get mobilePayment false; leave sets
        // it back to true for all.
        product().put("mobilePayment", !test.getMethodName().startsWith("theCloudTutorial"));
        if (test.getMethodName().startsWith("theSettings")) {
            // Takes out the entry at index 1 of activeSmartCards and keeps it in the static
            // cloudCard; Jackson's remove returns null when there is no such index, and then leave
            // restores nothing.
            cloudCard = ((com.fasterxml.jackson.databind.node.ArrayNode) product().path("activeSmartCards")).remove(1);
        }
        // The launch comes after the data edits above, so the app starts with them in place.
        activity = LoggedInHost.launchLoggedIn();
        // Set on the launched activity's content resolver; the device the chain creates is found
        // in phone() by this value.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, PHONE);
        SessionPrefs.setPassword(activity, "Pasta2024!");
    }

    @After
    public void leave() throws Exception {
        // Closes the app first, then restores the shared data: drops any device registered for
        // PHONE, sets the first device back to N, and puts mobilePayment back to true.
        LoggedInHost.close();
        ((com.fasterxml.jackson.databind.node.ArrayNode) ApiServer.start().state.data.path("devices"))
                .removeIf(device -> device.path("imei").asText().equals(PHONE));
        tablet().put("pagamNfc", "N");
        product().put("mobilePayment", true);
        // The card is re-added with add, which appends it to the end of the list; the static is
        // then cleared so the next test does not add it again.
        if (cloudCard != null) {
            ((com.fasterxml.jackson.databind.node.ArrayNode) product().path("activeSmartCards")).add(cloudCard);
            cloudCard = null;
        }
    }

    /**
     * First entry of the devices list; anotherPhonePayingKeepsThisOneOff marks it as paying.
     */
    private static ObjectNode tablet() throws Exception {
        return (ObjectNode) ApiServer.start().state.data.path("devices").get(0);
    }

    /**
     * Linear search by imei; returns null while no device has been registered for this phone.
     */
    private static JsonNode phone() throws Exception {
        for (JsonNode device : ApiServer.start().state.data.path("devices")) {
            if (device.path("imei").asText().equals(PHONE)) {
                return device;
            }
        }
        return null;
    }

    private TutorialDialogFragment tutorial() {
        // Returns null both when no fragment holds the tag and when something else holds it, such
        // as the splash or a MessageDialogFragment.
        Object dialog = activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT");
        return dialog instanceof TutorialDialogFragment ? (TutorialDialogFragment) dialog : null;
    }

    private void openTutorial() throws Exception {
        // Waits until no dialog holds the tag, so that showSection(52) does not race the splash's
        // dialog.
        LoggedInHost.await("the splash to leave", () -> activity.getFragmentManager()
                .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") == null);
        activity.showSection(52, true, false);
        // The view is needed as well as the fragment, because callers search it for the pager.
        LoggedInHost.await("the tutorial", () -> tutorial() != null && tutorial().getView() != null);
    }

    /** Goes through the tutorial's pages to the last one's button, which starts the chain. */
    private void enableFromTheTutorial() throws Exception {
        ViewPager pager = tutorial().getView().findViewById(R.id.tutorial_pager);
        int[] buttons = {R.id.tutorial0Button, R.id.tutorial1Button, R.id.tutorial2Button, R.id.tutorial3Button};
        for (int page = 0; page < buttons.length; page++) {
            // Copied into a variable the lambda can capture, since page changes with each pass.
            int shown = page;
            // Each page must be current before its button is clicked: buttons 0 to 2 each move to
            // the next page, as the next pass's await shows, and the fourth starts the chain.
            LoggedInHost.await("page " + page, () -> pager.getCurrentItem() == shown);
            pager.findViewById(buttons[page]).performClick();
        }
        // The loading dialog must be up right after the last click, which shows the chain has
        // started before any answer has come.
        assertTrue("no loading shown", loading());
    }

    private static boolean loading() {
        // instanceof is false for null, so with no dialog shown yet this returns false.
        return ShadowAlertDialog.getLatestAlertDialog() instanceof app.LoadingDialog
                && ShadowAlertDialog.getLatestAlertDialog().isShowing();
    }

    /** The settings' cloud switch, off without a cloud card, opens the tutorial whose last page enables payment. */
    @Test
    public void theSettingsCloudSwitchOpensTheTutorialThatEnablesPaymentOnThisPhone() throws Exception {
        // The phone does not pay at first, since no device with this id exists yet.
        assertFalse(activity.isNfcEnabledOnThisDevice());
        LoggedInHost.await("the splash to leave", () -> tutorial() == null
                && activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") == null);
        activity.showSection(42, true);
        LoggedInHost.await("the settings", () -> LoggedInHost.screenId(activity) == 42 && LoggedInHost.screen(activity).getView() != null);
        com.ixdebex.mobiletr.widget.CustomSwitch cloud = LoggedInHost.screen(activity).getView().findViewById(R.id.settings_enable_ticket_restaurant_cloud);
        // The switch starts off because logIn took the cloud card out.
        assertTrue(cloud.isShown() && cloud.isEnabled() && !cloud.isChecked());
        cloud.performClick();
        LoggedInHost.await("the tutorial", () -> tutorial() != null && tutorial().getView() != null);
        enableFromTheTutorial();
        // The tutorial closes and the phone counts as paying only once the chain has ended.
        LoggedInHost.await("the chain's end", () -> tutorial() == null && activity.isNfcEnabledOnThisDevice());
        // ApiServer now holds a device for this phone with pagamNfc S and a mobile card number.
        assertEquals("S", phone().path("pagamNfc").asText());
        assertEquals("72004444", phone().path("mobileCardNumber").asText());
        assertFalse(SessionPrefs.isFirstLogin(activity));
    }

    @Test
    public void anotherPhonePayingKeepsThisOneOff() throws Exception {
        // The first device already pays, so enabling on this phone must be refused.
        tablet().put("pagamNfc", "S");
        openTutorial();
        enableFromTheTutorial();
        // the refusal shows over the tutorial, which stays
        LoggedInHost.await("the refusal", () -> !loading() && activity.getFragmentManager()
                .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") instanceof MessageDialogFragment);
        assertEquals("Il pagamento mobile e' attivo su un altro dispositivo", activity.getFragmentManager()
                .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT").getArguments().getString("ARG_MESSAGE"));
        // getFragments is searched rather than the tag, because the message now holds the tag
        // while the tutorial stays open.
        assertTrue(activity.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TutorialDialogFragment));
        // No device was registered for this phone, and the other device keeps S.
        assertNull(phone());
        assertEquals("S", tablet().path("pagamNfc").asText());
        assertFalse(activity.isNfcEnabledOnThisDevice());
    }

    /**
     * A product that doesn't pay by phone yet gets the cloud tutorial: its last page activates
     * payment on this phone, and once the phone pays, that page offers activation no more.
     */
    @Test
    public void theCloudTutorialOffersActivationOnlyUntilThisPhonePays() throws Exception {
        openTutorial();
        ViewPager pager = tutorial().getView().findViewById(R.id.tutorial_pager);
        // The cloud tutorial has its own page buttons, and each click moves the pager at once,
        // without an await.
        pager.findViewById(R.id.tutorialCloud0Button).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.findViewById(R.id.tutorialCloud1Button).performClick();
        // On the last page the activation button is visible because this product does not pay by
        // phone yet.
        assertEquals(View.VISIBLE, pager.findViewById(R.id.tutorialButton).getVisibility());
        pager.findViewById(R.id.tutorialButton).performClick();
        LoggedInHost.await("the chain's end", () -> tutorial() == null && activity.isNfcEnabledOnThisDevice());

        // Reopened after the phone pays, the same page hides both the activation button and the
        // text beside it.
        openTutorial();
        pager = tutorial().getView().findViewById(R.id.tutorial_pager);
        assertEquals(View.INVISIBLE, pager.findViewById(R.id.tutorialButton).getVisibility());
        assertEquals(View.INVISIBLE, pager.findViewById(R.id.tutorialCloudDontActivateNowText).getVisibility());
    }

    /** A full-online product pays its request with an OTP: the request for the vouchers gets one sent. */
    @Test
    public void aFullOnlineRequestGetsAnOtpForTheVouchersAsked() throws Exception {
        Carnet eightEuro = new Carnet();
        eightEuro.setValore("00800");
        eightEuro.setBuoniSelezionati(2);
        // One-slot array that the proxy's handler, running on the task's thread, writes into and
        // the test thread polls.
        Object[][] outcome = new Object[1][];
        // The proxy implements every callback method: the first call of any of them stores its
        // name and arguments, and later calls keep that first outcome.
        FullOnlinePaymentTask.RemotePaymentCallback callback = (FullOnlinePaymentTask.RemotePaymentCallback) Proxy.newProxyInstance(
                FullOnlinePaymentTask.RemotePaymentCallback.class.getClassLoader(),
                new Class<?>[]{FullOnlinePaymentTask.RemotePaymentCallback.class},
                (proxy, method, args) -> outcome[0] = outcome[0] != null ? outcome[0] : new Object[]{method.getName(), args});
        // Only the card number and the voucher list are given; the other arguments are null or 0.
        FullOnlinePaymentTask task = new FullOnlinePaymentTask("7000111122224444", null, null, 0, null,
                new ArrayList<>(Collections.singletonList(eightEuro)), callback);
        new Thread(task).start();
        LoggedInHost.await("the request", () -> outcome[0] != null);
        assertEquals("onConfirmationRequired", outcome[0][0]);
        // The first argument of onConfirmationRequired is the request id under which
        // PayChainEndpoints records the code it sent.
        String id = (String) ((Object[]) outcome[0][1])[0];
        // The code recorded for that id is six characters long.
        assertEquals(6, PayChainEndpoints.sentOtp.get(id).length());
    }
}
