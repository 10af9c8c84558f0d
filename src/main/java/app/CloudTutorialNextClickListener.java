/*
 * Handles the next button of a tutorial pager: it scrolls to the following page with animation,
 * then records a page view through the shared analytics tracker. The inflater serves only to reach
 * a Context for the call and a string resource.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import o.AnalyticsTracker;

public final class CloudTutorialNextClickListener implements View.OnClickListener {
    private o.TutorialPagerAdapter enabled;
    private LayoutInflater inflater;

    @Override
    public final void onClick(View view) {
        o.TutorialPagerAdapter enabled2 = this.enabled;
        LayoutInflater layoutInflater = this.inflater;
        // ViewPager keeps the index within its page count, so on the last page the view stays put
        // while the page view is still logged.
        enabled2.viewPager.setCurrentItem(enabled2.viewPager.getCurrentItem() + 1, true);
        AnalyticsTracker.Companion holder = AnalyticsTracker.Companion;
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker.getInstance().trackPageView(layoutInflater.getContext(), enabled2.analyticsSource, null, layoutInflater.getContext().getString(2131821376), "tutorial cloud_2", "saldo e gestione buoni", 2, 3);
    }

    public CloudTutorialNextClickListener(o.TutorialPagerAdapter settingsPagerAdapter, LayoutInflater layoutInflater) {
        this.enabled = settingsPagerAdapter;
        this.inflater = layoutInflater;
    }
}
