/*
 * Runs against a fragment once the home banner may be ready: when a banner has loaded it hides its
 * placeholder and, if tracking is enabled, sends one campaign-view analytics event listing every
 * premium partner. It then tells the fragment's controller that home content is ready, whether or
 * not a banner loaded.
 */
package app;

import com.ixdebex.model.premiumpartners.ContentsPremiumPartner;

import java.util.ArrayList;
import o.AnalyticsTracker;

public final class BannerTrackingTask implements Runnable {
    private ContributionFragment fragment;

    @Override
    public final void run() {
        ContributionFragment paymentBonFragment = this.fragment;
        // Any exception in this block is caught and dropped, and onHomeContentReady is then not
        // reached.
        try {
            if (paymentBonFragment.bannerLoaded) {
                // 8 is View.GONE, so the placeholder also stops taking layout space.
                paymentBonFragment.bannerPlaceholder.setVisibility(8);
                if (paymentBonFragment.shouldTrackBanner) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    // Each partner title becomes a tag of "premium_" followed by the title, in
                    // adapter order.
                    for (ContentsPremiumPartner title : paymentBonFragment.premiumPartnersAdapter.partners) {
                        arrayList.add(new StringBuilder().append("premium_").append(title.getTitle()).toString());
                    }
                    ArrayList<String> arrayList2 = new ArrayList<>();
                    arrayList2.add("internal_campaign_view");
                    AnalyticsTracker.Companion holder = AnalyticsTracker.Companion;
                    // Creates the shared tracker on first use so the call below has an instance.
                    if (AnalyticsTracker.getInstance() == null) {
                        AnalyticsTracker.setInstance(new AnalyticsTracker());
                    }
                    AnalyticsTracker.getInstance().trackFull(paymentBonFragment.getActivity(), paymentBonFragment.controller, false, arrayList2, null, null, null, "home", "home", "static", paymentBonFragment.banner.getBody(), new StringBuilder().append("home_").append(paymentBonFragment.banner.getTitle()).toString(), "banner", paymentBonFragment.banner.getTitle(), "TDB", arrayList, null, null, null, null);
                }
            }
            paymentBonFragment.controller.onHomeContentReady();
        } catch (Exception e) {
        }
    }

    public BannerTrackingTask(ContributionFragment paymentBonFragment) {
        this.fragment = paymentBonFragment;
    }
}
