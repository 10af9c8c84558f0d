/*
 * Receives the device list that ends the tutorial's payment chain. On success, while the fragment
 * is still attached, it stores the devices, starts activation if SessionPrefs marks one as
 * pending, refreshes the cards, hides progress and closes the dialog. Errors hide progress and
 * show an error section, and a timeout shows the loading message again later through run().
 */
package o;

import com.ixdebex.model.session.cloud.Device;

import java.util.ArrayList;

final class DeviceListCallback implements GetDevicesTask.Callback, Runnable
{

	DeviceListCallback(TutorialDialogFragment tutorialfragment)
	{
		fragment = tutorialfragment;
	}

	@Override
	public final void onSuccess(ArrayList<Device> arraylist)
	{
		// If the fragment is no longer attached, the result is dropped and the listener is not
		// touched.
		if(!fragment.isAdded())
			return;
		fragment.getListener().setDevices(arraylist);
		if(SessionPrefs.isActivationPending(fragment.getActivity()))
		{
			fragment.getListener().startActivation();
		}
		fragment.getListener().refreshCards();
		fragment.getListener().hideProgress();
		fragment.dismissAllowingStateLoss();
	}

	@Override
	public final void onErrorCode(String s)
	{
		// Only code "201" is acted on; any other code is ignored here.
		if(s.equals("201"))
			fragment.getListener().showSection(96, true, new Object[0]);
	}

	@Override
	public final void onError(String s)
	{
		fragment.getListener().hideProgress();
		fragment.getListener().showSection(24, false, s);
	}

	@Override
	public final void onGenericError()
	{
		fragment.getListener().hideProgress();
		fragment.getListener().showSection(24, false, Integer.valueOf(2131820846));
	}

	@Override
	public final void onProgress(String s, int i)
	{
		fragment.getListener().handleErrorCode(i);
	}

	@Override
	public final void onTimeout()
	{
		if(fragment.isAdded())
		{
			fragment.getListener().hideProgress();
			// Shows the loading state again after a delay, see run()
			fragment.handler.postDelayed(this, fragment.getResources().getInteger(2131427358));
		}
	}

	@Override
	public final void onConnectionError()
	{
		fragment.getListener().hideProgress();
		fragment.getListener().showSection(24, false, Integer.valueOf(2131820861));
	}

	@Override
	public final void run()
	{
		fragment.getListener().showMessageResource(2131821289);
		fragment.getListener().setLoading(true);
	}

	private TutorialDialogFragment fragment;
}
