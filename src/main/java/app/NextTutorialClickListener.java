/*
 * Click handler that advances the tutorial pager one page with smooth scrolling, then records a
 * page view through the shared analytics tracker, creating that tracker first if none exists yet.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import o.AnalyticsTracker;
import o.NullChecks;

public final class NextTutorialClickListener implements View.OnClickListener {
    private LayoutInflater inflater;
    private o.PaymentTutorialPagerAdapter pager;

    @Override
    public final void onClick(View view) {
        o.PaymentTutorialPagerAdapter tutorial = this.pager;
        LayoutInflater layoutInflater = this.inflater;
        tutorial.viewPager.setCurrentItem(tutorial.viewPager.getCurrentItem() + 1, true);
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        // The tracker is created on demand, so this click works even if nothing set it up earlier;
        // the null check after re-reading it guards that step.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        tracker.trackPageView(layoutInflater.getContext(), tutorial.pollSource, null, layoutInflater.getContext().getString(2131821380), "tutorial pagamento__2", "pagamento", Integer.valueOf(2), Integer.valueOf(3));
    }

    public NextTutorialClickListener(o.PaymentTutorialPagerAdapter tutorial, LayoutInflater layoutInflater) {
        this.pager = tutorial;
        this.inflater = layoutInflater;
    }
}
