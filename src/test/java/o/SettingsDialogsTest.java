/*
 * Robolectric tests that launch the logged-in main activity, open a dialog section by its code,
 * press the positive button and check the intent the activity then starts. The open helper waits
 * until no fragment sits under the dialog tag, asks the host for the section, then waits until the
 * fragment under that tag is a BaseDialogFragment with the same code whose dialog is showing. The
 * current helper reads that shared tag.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixdebex.mobiletr.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's system dialogs: open the app's settings page (10), restart the app (61). */
@RunWith(RobolectricTestRunner.class)
public class SettingsDialogsTest extends LoggedInHost {

    private static AlertDialog open(MainActivity activity, int code) throws Exception {
        // the splash the start shows leaves after its wait; a dialog opens over no other dialog
        LoggedInHost.await("the splash to leave", () -> activity.getFragmentManager()
                .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") == null);
        activity.showSection(code, false);
        // The instanceof check comes first so the casts after it cannot fail; the id check keeps
        // some other dialog from passing; isShowing is needed because AlertDialog.getButton
        // returns null until the dialog has been shown.
        LoggedInHost.await("the dialog", () -> current(activity) instanceof BaseDialogFragment
                && ((BaseDialogFragment) current(activity)).getDialogId() == code
                && ((BaseDialogFragment) current(activity)).getDialog().isShowing());
        // The cast assumes every dialog section builds an AlertDialog; any other Dialog type
        // throws ClassCastException here.
        return (AlertDialog) ((BaseDialogFragment) current(activity)).getDialog();
    }

    private static Object current(MainActivity activity) {
        return activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT");
    }

    @Test
    public void theAppSettingsDialogOpensTheAppsPageInTheSystemSettings() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        AlertDialog dialog = open(activity, 10);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks the click left on the main looper, so an activity start made later in the
        // button's handling is recorded before it is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
        // For a package named a.b the data reads "package:a.b".
        assertEquals("package:" + activity.getPackageName(), started.getData().toString());
    }

    @Test
    public void restartRelaunchesTheLauncherOnAFreshTask() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        AlertDialog dialog = open(activity, 61);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Only the two clear bits are compared, so other flags such as NEW_TASK may also be set:
        // flags 0x14008000 masked with 0x04008000 give 0x04008000, which passes.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                started.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
