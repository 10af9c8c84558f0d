package o;

import android.view.View;

  public final class FinishListener implements View.OnClickListener
  {
    private TutorialHost host;

    @Override
    public final void onClick(View v)
    {
      host.presenter.finish();
    }

    public FinishListener(TutorialHost host)
    {
      super();
      this.host = host;
    }
  }
