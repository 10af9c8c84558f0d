/*
 * Shows a splash dialog that cannot be cancelled. It records an analytics page view when its
 * activity is created and closes itself shortly after each resume. The timer runs on the handler
 * from getHandler(), and the posted task dismisses only if a dialog still exists.
 */
package o;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public final class SplashDialogFragment extends BaseDialogFragment
{

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
		// The tracker singleton is created on first use, so later calls share one instance.
		if(AnalyticsTracker.getInstance() == null)
			AnalyticsTracker.setInstance(new AnalyticsTracker());
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		Activity activity = getActivity();
		// Records the splash page view: only the "splash" and "altro" strings are set, page type
		// and technology keep their defaults.
		tracker.trackPageEvent(activity, null, null, "splash", "altro", "static", "native");
		Window window = getDialog().getWindow();
		window.getAttributes().windowAnimations = 2131886501;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(2131558493, container, false);
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// For example, if the long animation time were 500 ms, the dismissal would be posted after
		// 1500 ms.
		final int longAnimTime = getResources().getInteger(android.R.integer.config_longAnimTime);
		// Dismisses the splash after two seconds minus the long animation time
		getHandler().postDelayed(new Runnable() {

			@Override
			public final void run()
			{
				Dialog dialog = getDialog();
				// A null dialog means there is nothing left to close, so a late run does nothing.
				if(dialog != null)
					dialog.dismiss();
			}
		}, 2000L - longAnimTime);
	}

	@Override
	protected final String getScreenName()
	{
		return getResources().getString(2131821267);
	}

	@Override
	public final int getDialogId()
	{
		return 44;
	}

	@Override
	public final boolean isCancelable()
	{
		return false;
	}

}
