/*
 * Drives a logged-in MainActivity by section number through the help, chatbot, portal and banner
 * web pages, the tutorials, the log-sharing dialog and Home's unread badge. Loaded pages are read
 * from the shadow WebView, dialogs from the fragment tagged TAG_CURRENT_DIALOG_FRAGMENT, and
 * shares from the activity's started intents. It uses LoggedInHost's launchLoggedIn, await and
 * shown helpers. A push server, started once for the class from a JSON fixture, feeds the inbox
 * and the badge. The chatbot test edits ApiServer's state and restores it in finally, so later
 * tests find it unchanged.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.api.ApiServer;
import standin.push.PushServer;

/** Help (16), the chatbot (59), the hidden log dialog (41) and Home's unread badge, through MainActivity and the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest extends LoggedInHost {

    /**
     * Shared by every test of the class; the badge test reads its log of requests.
     */
    private static PushServer push;

    @BeforeClass
    public static void startPush() throws Exception {
        // Started once before any test, so the push SDK's inbox calls have a server to answer
        // them; it is stopped after the last test.
        push = LoggedInHost.startPush("stubs/standin/push/push-data.json");
    }

    @AfterClass
    public static void stopPush() throws Exception {
        LoggedInHost.stopPush(push);
    }

    /**
     * Waits until the web view is on screen and its shadow has recorded a load, then returns the
     * last loaded URL; if the view loads twice, only the final URL is returned.
     */
    private static String loadedUrl(MainActivity activity, int webViewId) throws Exception {
        LoggedInHost.await("the page", () -> LoggedInHost.shown(activity, webViewId)
                && shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl() != null);
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void theHelpPageCarriesProductCircuitCardAndName() throws Exception {
        // the product's cloud card: the product pays by code
        MainActivity activity = LoggedInHost.launchLoggedIn();
        // The URL's query carries the session's product code, circuit, card number, name, email
        // and phone; the space in the name is percent-encoded, while the phone's plus is left as
        // it is.
        activity.showSection(16, true);
        assertEquals("https://www.help.example/hai-bisogno-di-aiuto/?codice-prodotto=06&codice-circuito=TR01"
                        + "&numero-carta=7000111122224444&nome=Mario%20Rossi&email=mario.rossi@mail.example&telefono=+393331234567",
                loadedUrl(activity, R.id.help_faq_webview));
    }

    @Test
    public void theChatbotIsOfferedOnItsCircuitsOnly() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        // Waits for the activity's own chatbot check to answer yes, so the answer is in before the
        // section opens.
        LoggedInHost.await("the chatbot check", activity::isChatbotEnabled);
        activity.showSection(59, true);
        assertEquals("https://portal.example/chatbot?matricola=000123&circuito=TR01", loadedUrl(activity, R.id.full_mobile_webview));

        // the same user once the circuit no longer has it
        ArrayNode circuits = (ArrayNode) ApiServer.start().state.data.get("chatbotCircuits");
        // Empties the chatbotCircuits list the server answers from, so the user's circuit no
        // longer qualifies; this state is shared with the other tests, hence the restore in
        // finally.
        circuits.removeAll();
        try {
            // A one-element array lets the anonymous callback store a result that the await
            // condition can read; null means no answer yet.
            Boolean[] offered = new Boolean[1];
            Runnable check = new VerificaChatbotRequest(activity.getSelectedProduct(), "mario.rossi",
                    new VerificaChatbotRequest.Callback() {
                        @Override
                        public void onChatbotChecked(boolean available) {
                            offered[0] = available;
                        }

                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onHttpError(String error, int code) {
                        }
                    });
            // Runs the check on the network manager's executor, off the main thread. onFailure and
            // onHttpError leave the slot null, so a failing request ends in await timing out
            // rather than in a pass.
            activity.getNetworkManager().defaultExecutor.execute(check);
            LoggedInHost.await("the second check", () -> offered[0] != null);
            assertFalse(offered[0]);
        } finally {
            circuits.add("TR01");
        }
    }

    @Test
    public void thePortalPagesCarryTheSessionsToken() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        String token = activity.getMasterData().getToken();
        // Section 59 with 0 as the third argument opens the personal data update page, with the
        // master data's token appended as tokenWebView.
        activity.showSection(59, false, 0);
        assertEquals("https://portal.example/group/portale-beneficiari/app-aggiornamento-dati-personali?tokenWebView=" + token,
                loadedUrl(activity, R.id.full_mobile_webview));
        // Back leaves that page before section 56 opens its own web view, which carries the same
        // token.
        activity.onBackPressed();
        activity.showSection(56, true);
        assertEquals("https://beneficiari.vendor.example/group/portale-beneficiari/app-dati-personali?tokenWebView=" + token,
                loadedUrl(activity, R.id.your_data_webview));
    }

    @Test
    public void aBannersPageTakesTheTokenOnlyWhenItAsksAndHtmlComesDecoded() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        String token = activity.getMasterData().getToken();
        // With type 2 and a URL, the last flag decides whether the token is appended: true appends
        // it, and false (the next call) loads the URL unchanged.
        activity.showSection(59, false, 2, "https://portal.example/promo", true);
        assertEquals("https://portal.example/promo?tokenWebView=" + token, loadedUrl(activity, R.id.full_mobile_webview));
        activity.onBackPressed();
        // Idles the main looper so the back navigation ends before the next section replaces the
        // fragment.
        ShadowLooper.idleMainLooper();
        activity.showSection(59, false, 2, "https://portal.example/promo", false);
        assertEquals("https://portal.example/promo", loadedUrl(activity, R.id.full_mobile_webview));
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Type 3 takes HTML encoded in Base64 (flag 0 is Base64.DEFAULT); the page must load it
        // decoded through loadDataWithBaseURL rather than as a URL, so the wait looks at the last
        // data load.
        activity.showSection(59, false, 3, android.util.Base64.encodeToString("<p>Offerta</p>".getBytes(), 0), false);
        LoggedInHost.await("the page", () -> LoggedInHost.shown(activity, R.id.full_mobile_webview)
                && shadowOf((WebView) activity.findViewById(R.id.full_mobile_webview)).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>Offerta</p>", shadowOf((WebView) activity.findViewById(R.id.full_mobile_webview)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void theTutorialsListOpensATutorialsPages() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        // The start's splash is a dialog under the same tag the tutorial pages use, so the test
        // waits for it to go before a tutorial can be found under that tag.
        LoggedInHost.await("the splash to leave", () -> activity.getFragmentManager()
                .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") == null);
        activity.showSection(55, true);
        LoggedInHost.await("the list", () -> LoggedInHost.shown(activity, R.id.tutorials_list)
                && ((android.widget.ListView) activity.findViewById(R.id.tutorials_list)).getChildCount() > 0);
        android.widget.ListView list = activity.findViewById(R.id.tutorials_list);
        // the product has a cloud card: its tutorial comes first, then the payment's
        assertEquals(2, list.getCount());
        assertEquals(activity.getString(R.string.tutorial_title_cloud),
                ((TextView) list.getChildAt(0).findViewById(R.id.tutorialsTitle)).getText().toString());
        // The first row opens a TutorialDialogFragment; the wait also needs its view, because the
        // pager is read from it.
        list.performItemClick(list.getChildAt(0), 0, 0);
        LoggedInHost.await("the pages", () -> activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") instanceof TutorialDialogFragment
                && ((TutorialDialogFragment) activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT")).getView() != null);
        androidx.viewpager.widget.ViewPager pager = ((TutorialDialogFragment) activity.getFragmentManager()
                .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT")).getView().findViewById(R.id.tutorial_pager);
        assertTrue(pager.getAdapter().getCount() > 1);
    }

    @Test
    public void thePaymentTutorialPagesToItsEndAndItsCloseGoesBackToTheList() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        LoggedInHost.await("the splash to leave", () -> activity.getFragmentManager()
                .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") == null);
        activity.showSection(55, true);
        LoggedInHost.await("the list", () -> LoggedInHost.shown(activity, R.id.tutorials_list)
                && ((android.widget.ListView) activity.findViewById(R.id.tutorials_list)).getChildCount() > 1);
        android.widget.ListView list = activity.findViewById(R.id.tutorials_list);
        // The second row, the payment tutorial, opens a TutorialFragment with three pages.
        list.performItemClick(list.getChildAt(1), 1, 1);
        LoggedInHost.await("the pager", () -> activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") instanceof TutorialFragment
                && ((TutorialFragment) activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT")).getView() != null);
        androidx.viewpager.widget.ViewPager pager = ((TutorialFragment) activity.getFragmentManager()
                .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT")).getView().findViewById(R.id.tutorial_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Each page's next button moves on one page; after two clicks and an idle, the pager is at
        // index 2, titled 3/3.
        pager.getChildAt(0).findViewById(R.id.tutorialPayment0NextButton).performClick();
        pager.getChildAt(1).findViewById(R.id.tutorialPayment1NextButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        View last = pager.getChildAt(2);
        assertEquals("3/3", ((TextView) last.findViewById(R.id.tutorialPaymentTitle)).getText().toString());
        // opened from the list, not from payment: no final button, the close leads back to the list
        assertEquals(View.INVISIBLE, last.findViewById(R.id.tutorialPayment2Button).getVisibility());
        // Close removes the fragment from the tag, and the tutorials list is shown again.
        last.findViewById(R.id.tutorialPaymentClose).performClick();
        LoggedInHost.await("the list again", () -> activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") == null
                && LoggedInHost.shown(activity, R.id.tutorials_list));
    }

    @Test
    public void theLogIsSharedOnlyWithTheCode() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        LoggedInHost.await("the splash to leave", () -> activity.getFragmentManager()
                .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") == null);
        // The same flow runs for both codes: with 1234 nothing is started, with 2663 the log text
        // given to section 41 is shared.
        for (String code : new String[]{"1234", "2663"}) {
            activity.showSection(41, false, "log line");
            LoggedInHost.await("the log dialog", () -> activity.getFragmentManager()
                    .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") instanceof PushEvent
                    && ((PushEvent) activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT")).getDialog().isShowing());
            AlertDialog dialog = (AlertDialog) ((PushEvent) activity.getFragmentManager()
                    .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT")).getDialog();
            ((TextView) dialog.findViewById(R.id.send_log_password)).setText(code);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            LoggedInHost.await("the dialog to close", () -> activity.getFragmentManager()
                    .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") == null);
            // Takes the next intent the activity started; it is null when the code was refused.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (code.equals("1234")) {
                assertNull(started);
            } else {
                // The started intent wraps the send intent under EXTRA_INTENT, as
                // Intent.createChooser does.
                Intent shared = started.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, shared.getAction());
                assertEquals("log line", shared.getStringExtra(Intent.EXTRA_TEXT));
            }
        }
    }

    @Test
    public void homesBadgeCountsTheUnreadMessages() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        // The push SDK is made ready and the logged-in flag set before Home opens, so the badge
        // can count the fixture's two unread messages.
        LoggedInHost.pushSdkReady();
        SessionPrefs.setLoggedIn(activity, true);
        activity.showSection(17, true);
        LoggedInHost.await("the badge", () -> LoggedInHost.shown(activity, R.id.notification_numbers)
                && "2".equals(((TextView) activity.findViewById(R.id.notification_numbers)).getText().toString()));

        // a message read in the inbox counts no more
        activity.findViewById(R.id.push_notification).performClick();
        LoggedInHost.await("the inbox", () -> LoggedInHost.shown(activity, R.id.recycler_view_inbox_messages)
                && ((RecyclerView) activity.findViewById(R.id.recycler_view_inbox_messages)).findViewHolderForAdapterPosition(0) != null);
        ((RecyclerView) activity.findViewById(R.id.recycler_view_inbox_messages)).findViewHolderForAdapterPosition(0).itemView.performClick();
        LoggedInHost.await("the message page", () -> LoggedInHost.shown(activity, R.id.full_mobile_webview));
        activity.onBackPressed();
        activity.onBackPressed();
        LoggedInHost.await("the badge again", () -> LoggedInHost.shown(activity, R.id.notification_numbers)
                && "1".equals(((TextView) activity.findViewById(R.id.notification_numbers)).getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.inbox_status).getVisibility());
        // Shows that the inbox was requested from the push server.
        assertTrue(push.requests().contains("inbox"));
    }
}
