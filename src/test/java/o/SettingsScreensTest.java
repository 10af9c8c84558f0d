/*
 * Robolectric tests of the settings screen and the screens it leads to, each launching the
 * logged-in main activity and driving it by section codes. open waits until no dialog fragment
 * remains, shows a section, then awaitScreen waits until the current screen has that code and a
 * created view; typePin presses the digit buttons of that view. Tests set SessionPrefs or the
 * consent SDK before opening a screen, because the screen reads them when it opens, then check the
 * stored values or the next screen code.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;
import com.ixdebex.mobiletr.widget.CustomSwitch;
import com.zenvebex.proximity.ProximitySDK;
import com.zenvebex.proximity.cmp.ManualConsent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.api.ApiServer;

/** Settings and its screens: change PIN (91, 92, 93, 88; SSO 112, 113, 114), PIN authorisation (86), third-party consents (68). */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest extends LoggedInHost {

    /**
     * The view check matters because the screen's fragment can be current before its view exists,
     * and every caller goes on to findViewById on that view.
     */
    private static void awaitScreen(MainActivity activity, String what, int code) throws InterruptedException {
        LoggedInHost.await(what, () -> screenId(activity) == code && screen(activity).getView() != null);
    }

    /** Opens a screen from the host once the splash has gone. */
    private static void open(MainActivity activity, int code) throws InterruptedException {
        LoggedInHost.await("the splash to leave", () -> activity.getFragmentManager()
                .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") == null);
        activity.showSection(code, true);
        awaitScreen(activity, "screen " + code, code);
    }

    /** Types on the PIN keyboard of the screen on top. */
    private static void typePin(MainActivity activity, String pin) {
        // The root is taken once, so every digit goes to the same screen even when the last digit
        // already moves the flow on to its next step.
        View root = screen(activity).getView();
        for (char digit : pin.toCharArray()) {
            // Digit buttons are found by resource name: "1357" clicks button1, button3, button5
            // and button7 in that order.
            root.findViewById(activity.getResources().getIdentifier("button" + digit, "id", activity.getPackageName())).performClick();
        }
    }

    @Test
    public void homesMenuOpensTheSettings() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        SessionPrefs.setLoggedIn(activity, true);
        open(activity, 17);
        screen(activity).getView().findViewById(R.id.homepage_button_menu).performClick();
        // Tapping the home menu button must slide the menu open before its settings row can be
        // clicked.
        assertTrue(activity.getSlidingMenu().isMenuShowing());
        activity.findViewById(R.id.menu_settings).performClick();
        awaitScreen(activity, "the settings", 42);
        // Choosing a row also closes the sliding menu.
        assertFalse(activity.getSlidingMenu().isMenuShowing());
    }

    @Test
    public void settingsSwitchesTheLoginBetweenFingerprintAndDirectAccessAndKeepsTheTheme() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        // No login method stored (the fingerprint offer declined): the switch starts off.
        open(activity, 42);
        View root = screen(activity).getView();
        CustomSwitch fingerprint = root.findViewById(R.id.settings_enable_fingerprint);
        assertFalse(fingerprint.isChecked());
        // Turning the switch on stores FINGERPRINT; turning it off stores DIRECT_ACCESS rather
        // than leaving no method.
        fingerprint.performClick();
        assertEquals(com.ixdebex.model.authentication.AuthenticationMethod.FINGERPRINT, SessionPrefs.getAuthenticationMethod(activity));
        fingerprint.performClick();
        assertEquals(com.ixdebex.model.authentication.AuthenticationMethod.DIRECT_ACCESS, SessionPrefs.getAuthenticationMethod(activity));

        TextView theme = root.findViewById(R.id.settings_theme_selection_text);
        assertEquals(activity.getString(R.string.settings_theme_system), theme.getText().toString());
        theme.performClick();
        android.app.AlertDialog chooser = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Item 1 of the theme chooser is the dark mode, which is stored as MODE_NIGHT_YES and
        // shown as the dark label.
        shadowOf(chooser).clickOnItem(1);
        assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES, SessionPrefs.getThemeMode(activity));
        assertEquals(activity.getString(R.string.settings_theme_dark), theme.getText().toString());
    }

    @Test
    public void settingsOpenForAServiceOfATypeTheAppDoesNotKnow() throws Exception {
        // Mario's service comes with a type code the app has no type for.
        ObjectNode service = (ObjectNode) ApiServer.start().state.data.path("users").get(0).path("products").get(0).path("services").get(0);
        // The type is changed in the shared server data before launch, so the app reads the
        // unknown code while loading.
        service.put("serviceType", "03");
        try {
            MainActivity activity = LoggedInHost.launchLoggedIn();
            open(activity, 42);
            // The cloud and payment rows stay as the screen lays them out.
            assertEquals(View.VISIBLE, screen(activity).getView().findViewById(R.id.settings_cloud_and_payments).getVisibility());
        } finally {
            // Runs whether or not the assertion passes, so later launches reading the same data
            // get "06" again.
            service.put("serviceType", "06");
        }
    }

    @Test
    public void settingsRowsOpenTheChangeOfPinAndTheThirdPartyConsents() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        // With this flag and this login method set, the change-PIN row is expected to open the PIN
        // check, section 91.
        SessionPrefs.setMfaFlag(activity, true);
        SessionPrefs.setAuthenticationMethod(activity, com.ixdebex.model.authentication.AuthenticationMethod.DIRECT_ACCESS);
        open(activity, 42);
        screen(activity).getView().findViewById(R.id.change_pin_container).performClick();
        LoggedInHost.await("the PIN check", () -> screenId(activity) == 91);
        // Returns to settings by showing the section again, so the consents row can be clicked on
        // a fresh settings view.
        activity.showSection(42, false);
        awaitScreen(activity, "settings again", 42);
        screen(activity).getView().findViewById(R.id.settings_consents_privacy_selection).performClick();
        LoggedInHost.await("the third-party consents", () -> screenId(activity) == 68);
    }

    @Test
    public void changingThePinAsksTheCurrentOneThenTheNewOneTwiceAndStoresIt() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        // The stored PIN is what the first step checks the typed digits against.
        SessionPrefs.setPin(activity, "1357");
        open(activity, 91);
        typePin(activity, "1357");
        awaitScreen(activity, "the new PIN step", 92);
        typePin(activity, "2468");
        awaitScreen(activity, "the confirmation step", 93);
        typePin(activity, "2468");
        awaitScreen(activity, "the success screen", 88);
        // The new PIN is only stored after the confirmation matches, at the success screen 88.
        assertEquals("2468", SessionPrefs.getPin(activity));
        assertEquals(activity.getString(R.string.change_pin_success_message),
                ((TextView) screen(activity).getView().findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void aWrongCurrentPinOrAConfirmationThatDiffersLeavesTheStoredPin() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        SessionPrefs.setPin(activity, "1357");
        open(activity, 91);
        typePin(activity, "9999");
        // Advances the main looper by 500 ms and runs what falls due, giving a wrong entry time to
        // react; the screen stays at 91.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(91, screenId(activity));
        typePin(activity, "1357");
        awaitScreen(activity, "the new PIN step", 92);
        typePin(activity, "2468");
        awaitScreen(activity, "the confirmation step", 93);
        // A confirmation that differs from the new PIN keeps the flow at 93 and the old PIN
        // stored.
        typePin(activity, "8642");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(93, screenId(activity));
        assertEquals("1357", SessionPrefs.getPin(activity));
    }

    @Test
    public void theSsoChangeOfPinChecksTheCurrentOneThenStoresTheNewOneConfirmed() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        SessionPrefs.setPin(activity, "1357");
        open(activity, 112);
        typePin(activity, "1357");
        awaitScreen(activity, "the new PIN step", 113);
        typePin(activity, "2468");
        awaitScreen(activity, "the confirmation step", 114);
        typePin(activity, "2468");
        // This flow's last step is not checked by screen code; the wait ends once the new PIN has
        // been stored.
        LoggedInHost.await("the stored PIN", () -> "2468".equals(SessionPrefs.getPin(activity)));
    }

    @Test
    public void authorisingANumberChangeWithThePinOpensTheNumberScreen() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        SessionPrefs.setPin(activity, "1357");
        open(activity, 86);
        typePin(activity, "1357");
        // A correct PIN on the authorisation screen moves on to section 85.
        LoggedInHost.await("the number screen", () -> screenId(activity) == 85);
    }

    @Test
    public void thePinAuthorisationClosedAtOnceOpensNoPromptAfterwards() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        open(activity, 86);
        screen(activity).getView().findViewById(R.id.closeBtn).performClick();
        // the prompt's delay runs out after the screen has gone
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(screenId(activity) != 86);
    }

    @Test
    public void theThirdPartyConsentSwitchesShowAndWriteTheProximityConsents() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        ProximitySDK sdk = ProximitySDK.Companion.getInstance();
        // The consents are set before the screen opens, because its switches take their state from
        // the SDK when they are laid out.
        sdk.setManualConsent(ManualConsent.Profiling, true);
        sdk.setManualConsent(ManualConsent.Advertising, false);
        sdk.setManualConsent(ManualConsent.Monitoring, false);
        open(activity, 68);
        View root = screen(activity).getView();
        CustomSwitch profiling = root.findViewById(R.id.settings_consents_enable_profilazione);
        CustomSwitch advertising = root.findViewById(R.id.settings_consents_enable_notification);
        CustomSwitch monitoring = root.findViewById(R.id.settings_consents_enable_localization);
        assertTrue(profiling.isChecked());
        assertFalse(advertising.isChecked());

        // Each click flips one switch and writes the new value straight to the SDK: profiling true
        // to false, advertising and monitoring false to true.
        profiling.performClick();
        advertising.performClick();
        monitoring.performClick();
        assertFalse(sdk.getManualConsent(ManualConsent.Profiling));
        assertTrue(sdk.getManualConsent(ManualConsent.Advertising));
        assertTrue(sdk.getManualConsent(ManualConsent.Monitoring));
    }

    @Test
    public void aForgottenPinInTheSsoChangeLeadsToANewLogin() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        open(activity, 112);
        screen(activity).getView().findViewById(R.id.forgotPinLink).performClick();
        // The forgot-PIN link opens the reset dialog under the same dialog tag the splash used.
        LoggedInHost.await("the reset dialog", () -> activity.getFragmentManager()
                .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") instanceof app.PinResetDialogFragment);
        ((app.PinResetDialogFragment) activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT"))
                .getView().findViewById(R.id.newLoginBtnSSO).performClick();
        // The new-login button of the reset dialog leads to section 63.
        LoggedInHost.await("the login", () -> screenId(activity) == 63);
    }
}
