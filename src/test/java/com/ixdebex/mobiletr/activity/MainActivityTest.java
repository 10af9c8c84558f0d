/*
 * Robolectric tests that launch MainActivity and check which fragment holds the tag
 * "TAG_CURRENT_FRAGMENT" and which dialog holds "TAG_CURRENT_DIALOG_FRAGMENT". They check this
 * after start, after showSection calls, and after a login followed by an idle wait. Tests that
 * open a section first dismiss the launch dialog and idle the main looper, so queued fragment
 * transactions run before anything is checked. Screens are told apart by class or, through
 * screenId, by the number a BaseFragment reports.
 */
package com.ixdebex.mobiletr.activity;

import static o.LoggedInHost.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.DialogFragment;
import android.app.Fragment;

import android.widget.EditText;

import com.ixdebex.mobiletr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import o.BaseFragment;
import o.LoginPinFragment;
import o.MessageDialogFragment;
import o.SessionPrefs;
import o.SplashDialogFragment;
import standin.api.ApiServer;
import start.Launcher;
import ui.WelcomeFragment;

/**
 * The start: MainActivity opens the root (18) under the splash (44), and the root passes a new
 * user on to the login (63), one with a stored PIN to the PIN login (81).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The fragment under the tag these tests treat as the current screen, or null when none is
     * added.
     */
    private static Fragment current(MainActivity activity) {
        return activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_FRAGMENT");
    }

    @Test
    public void aNewInstallStartsOnTheRootsUsernameFieldUnderTheSplash() {
        MainActivity activity = Launcher.launch().get();

        assertTrue(current(activity) instanceof WelcomeFragment);
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.welcome_username).getVisibility());
        assertTrue(activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") instanceof SplashDialogFragment);
    }

    @Test
    public void aUserWithAStoredPinStartsOnThePinLogin() {
        // The PIN is stored before launch, so the start already finds it when it picks the first
        // screen.
        SessionPrefs.setPin(RuntimeEnvironment.getApplication(), "12345");

        MainActivity activity = Launcher.launch().get();

        assertTrue(current(activity) instanceof LoginPinFragment);
    }

    @Test
    public void sectionsOpenByCodeAndArgumentShapeOnly() {
        MainActivity activity = Launcher.launch().get();
        // A dialog opens only over no other: the splash goes first.
        ((DialogFragment) activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT")).dismiss();
        // The dismissal runs through the main looper, and idling it empties the dialog slot before
        // the next section opens.
        ShadowLooper.idleMainLooper();

        // The call-to-action shape of the message dialog.
        activity.showSection(24, false, "Aggiorna i tuoi dati", o.CtaAction.WEBSITE_MIGRATE_USER, "Vai");
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") instanceof MessageDialogFragment);

        // A code no screen has.
        try {
            // Code 3 with one boolean must throw IllegalArgumentException, and reaching fail()
            // means it was accepted.
            activity.showSection(3, false);
            fail();
        } catch (IllegalArgumentException expected) {
            // Checks that the exception carries a non-empty message, not only that it has the
            // right type.
            assertFalse(expected.getMessage().isEmpty());
        }
    }

    /** A plain error message (24 with a text) has an "OK" that only closes it. */
    @Test
    public void aPlainMessagesOkClosesItAndStaysOnTheScreen() {
        MainActivity activity = Launcher.launch().get();
        ((DialogFragment) activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT")).dismiss();
        ShadowLooper.idleMainLooper();

        activity.showSection(24, false, "Buoni pasto insufficienti");
        ShadowLooper.idleMainLooper();
        DialogFragment message = (DialogFragment) activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT");
        android.widget.Button ok = ((android.app.AlertDialog) message.getDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE);
        assertEquals(android.view.View.VISIBLE, ok.getVisibility());
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        ShadowLooper.idleMainLooper();

        // Passes when the dialog is gone (null) or still exists but is no longer showing.
        assertFalse(message.getDialog() != null && message.getDialog().isShowing());
        assertTrue(current(activity) instanceof WelcomeFragment);
    }

    private static int screenId(MainActivity activity) {
        Fragment screen = current(activity);
        // A screen that is not a BaseFragment, or no screen at all, maps to 0, which no wait here
        // matches.
        return screen instanceof BaseFragment ? ((BaseFragment) screen).getScreenId() : 0;
    }

    @Test
    public void fifteenIdleMinutesEndTheSessionAndTheLogoutLeadsBackToTheLogin() throws Exception {
        ApiServer.start();
        SessionPrefs.setUsername(RuntimeEnvironment.getApplication(), "mario.rossi");
        MainActivity activity = Launcher.launch().get();
        // With a stored username and no PIN, the start settles on screen 63, the login.
        runUntil(() -> screenId(activity) == 63);
        ((EditText) activity.findViewById(R.id.loginContainerPasswordEditText)).setText("Pasta2024!");
        activity.findViewById(R.id.loginContainerLoginButton).performClick();
        runUntil(activity::isLoggedIn);
        // Waiting for the screen to leave 63 makes sure the screen after login is up before the
        // clock moves.
        runUntil(() -> screenId(activity) != 63);

        // Advances the main looper's clock by fifteen minutes and runs every task that falls due
        // in that span, the idle timeout among them.
        ShadowLooper.idleMainLooper(15, TimeUnit.MINUTES);

        // The expiry is shown as a toast with the session_expired string before the screen
        // changes.
        assertEquals(activity.getString(R.string.session_expired), ShadowToast.getTextOfLatestToast());
        // The stand-in ends the session; the root (18) shows again and passes on to the login.
        runUntil(() -> !activity.isLoggedIn() && screenId(activity) == 63);
    }
}
