package o;

import android.view.LayoutInflater;
import android.view.View;

  public final class TutorialNextListener implements View.OnClickListener
  {
    private TutorialHost host;
    private LayoutInflater inflater;

    @Override
    public final void onClick(View v)
    {
      host.pager.setCurrentItem(host.pager.currentItem + 1, true);
      if( AnalyticsTracker.getInstance() == null )
      {
        AnalyticsTracker.setInstance(new AnalyticsTracker());
      }
      AnalyticsTracker tracker = AnalyticsTracker.getInstance();
      Checks.assertNotNull(tracker);
      // tutorial step 2 of 4
      tracker.trackPageView(inflater.getContext(), host.source, null,
          inflater.getContext().getString(2131821372), "tutorial_2", "home", Integer.valueOf(2), Integer.valueOf(4));
    }

    public TutorialNextListener(TutorialHost host, LayoutInflater inflater)
    {
      super();
      this.host = host;
      this.inflater = inflater;
    }
  }
