/*
 * Advances a payment tutorial pager by one page with a smooth scroll and then logs a page view via
 * the shared analytics tracker, creating the tracker if none exists yet. The inflater is used only
 * for its Context, both for the tracking call and to load a string resource.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import o.AnalyticsTracker;

public final class PaymentTutorialNextClickListener implements View.OnClickListener {
    private o.PaymentTutorialPagerAdapter receiver;
    private LayoutInflater inflater;

    @Override
    public final void onClick(View view) {
        o.PaymentTutorialPagerAdapter receiver2 = this.receiver;
        LayoutInflater layoutInflater = this.inflater;
        // On the last page ViewPager clamps the index, so nothing moves but the event below is
        // still sent.
        receiver2.viewPager.setCurrentItem(receiver2.viewPager.getCurrentItem() + 1, true);
        AnalyticsTracker.Companion holder = AnalyticsTracker.Companion;
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker.getInstance().trackPageView(layoutInflater.getContext(), receiver2.pollSource, null, layoutInflater.getContext().getString(2131821381), "tutorial pagamento__3", "pagamento", 3, 3);
    }

    public PaymentTutorialNextClickListener(o.PaymentTutorialPagerAdapter volumeChangeReceiver, LayoutInflater layoutInflater) {
        this.receiver = volumeChangeReceiver;
        this.inflater = layoutInflater;
    }
}
