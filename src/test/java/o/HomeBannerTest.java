/*
 * Opens Home (17) in a logged-in MainActivity, waits for content built from the collect server's
 * data, taps it, and checks where the tap leads. A banner tap loads a WebView whose URL carries
 * the master data token as tokenWebView, and it also sends a campaign event that the test reads
 * back from the collect server. A premium partner's tap starts an ACTION_VIEW intent carrying the
 * same token. The collect server is started once and shared by both tests.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.tealium.CollectServer;

/** A tap on one of the home's banners (their pages come from the collect stand-in) opens what it names. */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerTest {

    /**
     * Receives the app's analytics events; events() returns the events collected so far.
     */
    private static CollectServer collect;

    @BeforeClass
    public static void startStandIns() throws Exception {
        collect = LoggedInHost.startCollect();
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        LoggedInHost.stopCollect(collect);
    }

    private static View page(ViewPager banners, String title) {
        // Only the pager's attached children are searched, so a page the pager has not created yet
        // is not found.
        for (int i = 0; i < banners.getChildCount(); i++) {
            TextView text = banners.getChildAt(i).findViewById(R.id.title);
            if (text != null && title.equals(text.getText().toString())) {
                return banners.getChildAt(i);
            }
        }
        // A null return lets the caller's wait keep polling until the banner page exists.
        return null;
    }

    @Test
    public void aBannersTapOpensItsPageWithTheTokenItAsksForAndIsTrackedAsACampaignClick() throws Exception {
        MainActivity activity = CardJobsTest.loggedIn();
        activity.showSection(17, true);
        CardJobsTest.waitFor("the banners", () -> activity.findViewById(R.id.homepage_banner_list) != null
                && page(activity.findViewById(R.id.homepage_banner_list), "Nuovi locali vicino a te") != null);
        page(activity.findViewById(R.id.homepage_banner_list), "Nuovi locali vicino a te").performClick();

        CardJobsTest.waitFor("the page", () -> LoggedInHost.shown(activity, R.id.full_mobile_webview)
                && shadowOf((WebView) activity.findViewById(R.id.full_mobile_webview)).getLastLoadedUrl() != null);
        // The expected URL is built from the token the activity holds, so the check does not
        // depend on a fixed token.
        assertEquals("https://portal.example/locali?tokenWebView=" + activity.getMasterData().getToken(),
                shadowOf((WebView) activity.findViewById(R.id.full_mobile_webview)).getLastLoadedUrl());
        boolean tracked = false;
        // Polls up to 100 times at 50 ms intervals, about five seconds, because events reach the
        // server asynchronously.
        for (int i = 0; i < 100 && !tracked; i++) {
            for (JsonObject event : collect.events()) {
                // The |= keeps a match found in an earlier event. A matching event needs the
                // banner's title as its campaign name and the type "event".
                tracked |= event.has("internal_campaign_name")
                        && "Nuovi locali vicino a te".equals(event.get("internal_campaign_name").getAsString())
                        && "event".equals(event.get("tealium_event_type").getAsString());
            }
            Thread.sleep(50);
        }
        assertTrue(tracked);
    }

    @Test
    public void aPremiumPartnersTapOpensItsLinkWithTheTokenItAsksFor() throws Exception {
        MainActivity activity = CardJobsTest.loggedIn();
        activity.showSection(17, true);
        CardJobsTest.waitFor("the partners", () -> activity.findViewById(R.id.homepage_shortcut_merchant_list) != null
                && ((RecyclerView) activity.findViewById(R.id.homepage_shortcut_merchant_list)).getAdapter() != null);
        RecyclerView partners = activity.findViewById(R.id.homepage_shortcut_merchant_list);
        // Measures and lays out the list by hand, because without a layout
        // findViewHolderForAdapterPosition returns null for every position.
        partners.measure(0, 0);
        partners.layout(0, 0, 1000, 1000);
        // The first partner's action is an outside link that takes the user's token.
        partners.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link is the partner's address with the user's token appended as tokenWebView.
        assertEquals("https://beneficiari.vendor.example/spesa?tokenWebView=" + activity.getMasterData().getToken(), link.getDataString());
    }
}
