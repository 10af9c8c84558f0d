/*
 * Handles taps on home banners. For a non-null banner it first logs an internal campaign click
 * through the shared analytics tracker. It then maps the action's type string to a target index,
 * and that index picks the navigation: an in-app web section or an external browser. Null contents
 * are ignored, and unknown types are only logged.
 */
package app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixdebex.model.banner.Contents;

import java.util.ArrayList;

import o.BannerClickOwner;
import o.NullChecks;
import o.BannerPagerAdapter;
import o.AnalyticsTracker;

public final class HomeBannerClickHandler implements BannerPagerAdapter.OnBannerClickListener {
    private BannerClickOwner owner;

    public HomeBannerClickHandler(BannerClickOwner bannerClickOwner) {
        this.owner = bannerClickOwner;
    }

    @Override
    public final void onBannerClick(Contents contents) {
        BannerClickOwner bannerClickOwner = this.owner;
        if (contents != null) {
            // The tracker is a lazily created singleton, and one is made here if none is set yet.
            if (AnalyticsTracker.getInstance() == null) {
                AnalyticsTracker.setInstance(new AnalyticsTracker());
            }
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            NullChecks.checkNotNull(tracker);
            Activity activity = bannerClickOwner.getOuter().getActivity();
            MainView host = bannerClickOwner.getOuter().controller();
            ArrayList<String> eventNames = new ArrayList<>();
            eventNames.add("internal_campaign_click");
            // The banner title feeds several fields, including a "home_"-prefixed label; for
            // example, title "Promo" gives "home_Promo".
            tracker.trackFull(activity, host, true, eventNames, "tap", "home", contents.getTitleToLowerCase(), "home", "home", "static", contents.getBody(), new StringBuilder().append("home_").append(contents.getTitle()).toString(), "banner", contents.getTitle(), "TDB", null, null, null, null, null);
            String content = contents.getAction().getContent();
            String type = contents.getAction().getType();
            // 0: internal web view, 1: external link, 2: web view
            int target = -1;
            // A string switch matches on hashCode and then confirms with equals, so a hash
            // collision with a different string leaves target at -1.
            switch (type.hashCode()) {
                case -320168841:
                    if (type.equals("internal_webview")) {
                        target = 0;
                    }
                    break;
                case -4084754:
                    if (type.equals("external_link")) {
                        target = 1;
                    }
                    break;
                case 1224424441:
                    if (type.equals("webview")) {
                        target = 2;
                    }
                    break;
                default:
                    break;
            }
            switch (target) {
                case 0:
                    bannerClickOwner.getOuter().controller().showSection(59, false, Integer.valueOf(3), content, Boolean.valueOf(false));
                    return;
                case 1:
                    // When a token is required, it is appended as tokenWebView, using "&" if the
                    // URL already has a query and "?" otherwise. For example, "a?x=1" with token T
                    // becomes "a?x=1&tokenWebView=T".
                    String url = contents.getAction().isTokenRequired() ? new StringBuilder().append(content).append(content.contains("?") ? "&tokenWebView=" : "?tokenWebView=").append(bannerClickOwner.getOuter().controller().getMasterData().getToken()).toString() : content;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    bannerClickOwner.getOuter().startActivity(intent);
                    return;
                case 2:
                    // The internal web view case always passes false, while this case passes the
                    // action's token flag through.
                    bannerClickOwner.getOuter().controller().showSection(59, false, Integer.valueOf(2), content, Boolean.valueOf(contents.getAction().isTokenRequired()));
                    return;
                default:
                    return;
            }
        }
    }
}
