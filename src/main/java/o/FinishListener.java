/*
 * Click handler that forwards a tap to the onFinish callback of the listener held by its
 * TutorialPagerAdapter, looked up at click time.
 */
package o;

import android.view.View;

  public final class FinishListener implements View.OnClickListener
  {
    private TutorialPagerAdapter host;

    @Override
    public final void onClick(View v)
    {
      host.listener.onFinish();
    }

    public FinishListener(TutorialPagerAdapter host)
    {
      super();
      this.host = host;
    }
  }
