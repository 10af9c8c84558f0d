/*
 * Moves the payment tutorial pager to the item after this listener's page and reports a page view
 * for it to the analytics tracker. Before each report, the tracker singleton is created if it is
 * absent. Target pages 1, 2 and 3 each send their own title string and label. Any other target
 * page moves the pager but sends nothing.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import o.AnalyticsTracker;

public final class TutorialPageClickListener implements View.OnClickListener {
    private o.PaymentTutorialPagerAdapter fragment;
    private int pageIndex;
    private LayoutInflater inflater;

    public TutorialPageClickListener(o.PaymentTutorialPagerAdapter authenticationFragment, int i, LayoutInflater layoutInflater) {
        fragment = authenticationFragment;
        pageIndex = i;
        inflater = layoutInflater;
    }

    @Override
    public final void onClick(View view) {
        // Example: pageIndex 1 gives nextPage 2, so the pager shows item 2 and the event is
        // labelled tutorial pagamento_2 with position 2 of 3.
        int nextPage = pageIndex + 1;
        fragment.viewPager.setCurrentItem(nextPage);
        // Total page count sent with every event.
        Integer pageCount = 3;
        if (nextPage != 1) {
            if (nextPage == 2) {
                // Lazy creation of the shared tracker, repeated in each branch so the branch never
                // calls a null instance.
                if (AnalyticsTracker.getInstance() == null) {
                    AnalyticsTracker.setInstance(new AnalyticsTracker());
                }
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                tracker.trackPageView(inflater.getContext(), fragment.pollSource, null,
                        inflater.getContext().getString(2131821380), "tutorial pagamento_2", "pagamento",
                        Integer.valueOf(2), pageCount);
                return;
            }
            if (nextPage == 3) {
                if (AnalyticsTracker.getInstance() == null) {
                    AnalyticsTracker.setInstance(new AnalyticsTracker());
                }
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                // For page 3, both the position and the total are pageCount, which is 3.
                tracker.trackPageView(inflater.getContext(), fragment.pollSource, null,
                        inflater.getContext().getString(2131821381), "tutorial pagamento_3", "pagamento", pageCount,
                        pageCount);
                return;
            }
        } else {
            if (AnalyticsTracker.getInstance() == null) {
                AnalyticsTracker.setInstance(new AnalyticsTracker());
            }
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            tracker.trackPageView(inflater.getContext(), fragment.pollSource, null,
                    inflater.getContext().getString(2131821379), "tutorial pagamento_1", "pagamento", Integer.valueOf(1),
                    pageCount);
        }
    }
}
