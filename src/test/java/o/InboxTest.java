/*
 * Covers the notifications inbox (64) and its message page (65) against a push server seeded with
 * a modified fixture. The inbox has the fixture's messages plus one more that expired yesterday.
 * Read state is kept in SessionPrefs as the user's e-mail followed by a message's template id. The
 * checks are that the list and Home's bell badge count only unread messages that have not expired,
 * and that opening a message marks it read. The home() helper gives the first two tests a
 * logged-in Home. The other two tests start the same way but first cut the network or seed read
 * ids.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;
import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.melrerel.internal.inapp.model.APXInboxMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import standin.push.PushServer;

/** The notifications inbox (64) and its message page (65), through the push SDK against its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest extends LoggedInHost {

    /**
     * Shared by the class; each test checks that requests it needs, such as "inbox", appear in its
     * log.
     */
    private static PushServer push;

    /** The stand-in's inbox, with one message more that expired yesterday. */
    @BeforeClass
    public static void startPush() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/standin/push/push-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // A deep copy of the first inbox entry keeps its other fields and leaves the original
        // unchanged.
        JsonObject expired = data.getAsJsonArray("inbox").get(0).deepCopy().getAsJsonObject();
        expired.addProperty("template_id", 703);
        expired.addProperty("subject", "Expired offer");
        // The expiry is now minus 86,400,000 ms, which is one day ago.
        expired.addProperty("expire_ts", System.currentTimeMillis() - 86400000L);
        data.getAsJsonArray("inbox").add(expired);
        // The modified data goes to a temporary file, so the shared fixture on disk stays
        // untouched.
        Path file = Files.createTempFile("push-data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        // the SDK, a process singleton, is forgotten first: an earlier test's engaged one would not register here
        push = LoggedInHost.startPush(file.toString());
    }

    @AfterClass
    public static void stopPush() throws Exception {
        LoggedInHost.stopPush(push);
    }

    private static TextView row(RecyclerView list, int position, int id) {
        // The holder must already be bound: for a position without one, this throws a
        // NullPointerException. The caller waits for position 1 first.
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The user logged in, on Home once the splash has gone. */
    private static MainActivity home() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        LoggedInHost.pushSdkReady();
        SessionPrefs.setLoggedIn(activity, true);
        // Home is shown only once the splash dialog fragment has gone.
        LoggedInHost.await("the splash to leave", () -> activity.getFragmentManager()
                .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") == null);
        activity.showSection(17, true);
        return activity;
    }

    @Test
    public void openingAMessageShowsItsPageAndMarksItRead() throws Exception {
        MainActivity activity = home();
        // The bell's badge appearing shows that the SDK has fetched the inbox.
        LoggedInHost.await("Home's badge", () -> LoggedInHost.shown(activity, R.id.notification_numbers));
        activity.findViewById(R.id.push_notification).performClick();
        LoggedInHost.await("the inbox", () -> LoggedInHost.shown(activity, R.id.recycler_view_inbox_messages)
                && ((RecyclerView) activity.findViewById(R.id.recycler_view_inbox_messages)).findViewHolderForAdapterPosition(1) != null);
        RecyclerView list = activity.findViewById(R.id.recycler_view_inbox_messages);
        // Three messages are stored and two are listed, because the expired one is dropped.
        assertEquals(2, list.getAdapter().getItemCount());
        // the expired one left out, both unread
        assertEquals(java.util.Arrays.asList("New restaurants near you", "Your card is ready"), java.util.Arrays.asList(
                row(list, 0, R.id.inbox_subject).getText().toString(), row(list, 1, R.id.inbox_subject).getText().toString())
                .stream().sorted().collect(java.util.stream.Collectors.toList()));
        // A visible status mark means unread; it turns INVISIBLE once the message is read.
        View status = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.inbox_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertTrue(push.requests().contains("inbox"));
        // The template id is taken from the adapter's row 0, because the subjects were compared
        // sorted and the row order is not fixed.
        int opened = ((InAppInboxAdapter) list.getAdapter()).messages.get(0).getTemplateId();

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        LoggedInHost.await("the message page", () -> LoggedInHost.shown(activity, R.id.full_mobile_webview));
        assertEquals(opened, activity.getInboxMessage().getTemplateId());
        // The read id joins the user's e-mail and the template id, for example the e-mail followed
        // by "701".
        assertTrue(SessionPrefs.getReadMessageIds(activity).contains("mario.rossi@mail.example" + opened));

        // Back to the inbox, which fetches again; the test then waits on the same row turning
        // read.
        activity.onBackPressed();
        // the inbox asks for its messages again when it shows: the row turns read once they are back
        LoggedInHost.await("the message read in the inbox", () -> LoggedInHost.shown(activity, R.id.recycler_view_inbox_messages)
                && list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.inbox_status).getVisibility() == View.INVISIBLE);
        activity.onBackPressed();
        // The badge reads "1": two unread messages minus the one just opened.
        LoggedInHost.await("Home's badge", () -> LoggedInHost.screenId(activity) == 17
                && LoggedInHost.shown(activity, R.id.notification_numbers)
                && "1".equals(((TextView) activity.findViewById(R.id.notification_numbers)).getText().toString()));
    }

    /** Each time Home shows again its badge counts the unread messages the inbox would show, not the expired one. */
    @Test
    public void homesBadgeLeavesTheExpiredMessageOut() throws Exception {
        MainActivity activity = home();
        java.util.function.Supplier<String> badge = () -> ((TextView) activity.findViewById(R.id.notification_numbers)).getText().toString();
        // "2" counts the two unread messages that have not expired; the expired third is left out.
        LoggedInHost.await("Home's badge", () -> LoggedInHost.shown(activity, R.id.notification_numbers) && "2".equals(badge.get()));
        activity.openMenu();
        activity.findViewById(R.id.menu_settings).performClick();
        LoggedInHost.await("the settings", () -> LoggedInHost.screenId(activity) == 42);
        activity.onBackPressed();
        // Leaving settings brings Home back, which recounts the badge.
        LoggedInHost.await("Home", () -> LoggedInHost.screenId(activity) == 17);
        // The main looper is drained so that a late recount would show before the assertion.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("2", badge.get());
    }

    /** Without a network the bell still opens the inbox, and it stays on screen. */
    @Test
    public void withoutANetworkTheBellOpensTheInboxAndItStays() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        LoggedInHost.pushSdkReady();
        SessionPrefs.setLoggedIn(activity, true);
        LoggedInHost.await("the splash to leave", () -> activity.getFragmentManager()
                .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") == null);
        // the phone loses its network before Home shows: no inbox has been had
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed before Home shows, so no inbox has been fetched when the bell is
        // tapped.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.showSection(17, true);
        LoggedInHost.await("Home", () -> LoggedInHost.screenId(activity) == 17 && LoggedInHost.shown(activity, R.id.push_notification));
        activity.findViewById(R.id.push_notification).performClick();
        LoggedInHost.await("the inbox", () -> LoggedInHost.screenId(activity) == 64
                && LoggedInHost.shown(activity, R.id.inboxListToolbarBack));
        // Runs main-looper tasks due within the next second, so a delayed close or navigation
        // would happen before the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(64, LoggedInHost.screenId(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void readIdsCountOnlyForTheirUserAndExpiredMessagesAreDropped() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        LoggedInHost.pushSdkReady();
        // Only this entry matches the user and a listed message (701), so 701 is the one expected
        // READ.
        SessionPrefs.addReadMessageId(activity, "mario.rossi@mail.example701");
        // The same template id under another e-mail does not count for this user.
        SessionPrefs.addReadMessageId(activity, "anna.bianchi@mail.example702");
        // Another message's read id that holds 702's id in its own leaves 702 unread.
        SessionPrefs.addReadMessageId(activity, "mario.rossi@mail.example7020");
        // A thread-safe list, because the callback may add messages on another thread while the
        // wait reads the size.
        List<APXInboxMessage> shown = new CopyOnWriteArrayList<>();
        TRMobileApplication.getInstance().fetchInboxMessages(shown::addAll, "mario.rossi@mail.example");
        // Two messages arrive, not three: the expired 703 is dropped before the callback.
        LoggedInHost.await("the inbox", () -> shown.size() == 2);
        for (APXInboxMessage message : shown) {
            assertFalse(message.getTemplateId() == 703);
            // Only 701 is expected READ; 702 stays UNREAD despite the other user's entry and the
            // "7020" entry.
            String expected = message.getTemplateId() == 701 ? "READ" : "UNREAD";
            assertEquals(expected, message.getStatus());
        }
    }
}
