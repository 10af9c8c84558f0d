/*
 * Click handler for the tutorial's next button. It advances the pager by one page with smooth
 * scrolling and records a page view through the lazily created AnalyticsTracker singleton.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;

  public final class TutorialNextListener implements View.OnClickListener
  {
    private TutorialPagerAdapter host;
    private LayoutInflater inflater;

    @Override
    public final void onClick(View v)
    {
      host.viewPager.setCurrentItem(host.viewPager.getCurrentItem() + 1, true);
      if( AnalyticsTracker.getInstance() == null )
      {
        AnalyticsTracker.setInstance(new AnalyticsTracker());
      }
      AnalyticsTracker tracker = AnalyticsTracker.getInstance();
      NullChecks.checkNotNull(tracker);
      // tutorial step 2 of 4
      tracker.trackPageView(inflater.getContext(), host.analyticsSource, null,
          inflater.getContext().getString(2131821372), "tutorial_2", "home", Integer.valueOf(2), Integer.valueOf(4));
    }

    public TutorialNextListener(TutorialPagerAdapter host, LayoutInflater inflater)
    {
      super();
      this.host = host;
      this.inflater = inflater;
    }
  }
