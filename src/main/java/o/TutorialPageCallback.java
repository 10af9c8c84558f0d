/*
 * Handles the reply to the confirm-payment task. On success it refreshes the session by one of two
 * routes, chosen by whether the application reports a beneficiary login. One route runs a
 * LoginTask with the stored username and password feeding MasterDataCallback; the other runs a
 * beneficiaries request with the username and the access token from SsoTokenStore feeding
 * BeneficiariesCallback. Both routes lead back to the fragment's product-details and device
 * requests, and errors and timeouts are handled as in the other callbacks of this flow.
 */
package o;

import android.app.Activity;

import com.ixdebex.mobiletr.application.TRMobileApplication;

final class TutorialPageCallback implements ConfirmPaymentTask.Callback, Runnable
{

	TutorialPageCallback(TutorialDialogFragment tutorialfragment)
	{
		fragment = tutorialfragment;
	}

	@Override
	public final void onSuccess()
	{
		// Regular login path: the credentials come from SessionPrefs, so they must have been saved
		// there by an earlier login.
		if(!TRMobileApplication.getInstance().isBeneficiaryLogin()) {
			TutorialDialogFragment tutorialfragment = fragment;
			String s = SessionPrefs.getUsername(tutorialfragment.getActivity());
			String s2 = SessionPrefs.getPassword(tutorialfragment.getActivity());
			TaskExecutor networkmanager1 = tutorialfragment.getListener().getNetworkManager();
			Activity activity = tutorialfragment.getActivity();
			MasterDataCallback masterdatacallback = new MasterDataCallback(tutorialfragment);
			LoginTask masterdatatask = new LoginTask(activity, s, s2, 3000L, masterdatacallback);
			networkmanager1.defaultExecutor.execute(masterdatatask);
		} else {
			// Beneficiary path: it authenticates with the stored access token instead of a
			// password.
			TutorialDialogFragment tutorialfragment1 = fragment;
			TaskExecutor networkmanager = tutorialfragment1.getListener().getNetworkManager();
			String s1 = SessionPrefs.getUsername(tutorialfragment1.getActivity());
			String s3 = SsoTokenStore.getAccessToken(tutorialfragment1.getActivity());
			BeneficiariesCallback beneficiariescallback = new BeneficiariesCallback(tutorialfragment1);
			GetBeneficiariesTask beneficiaritask = new GetBeneficiariesTask(s1, s3, beneficiariescallback);
			networkmanager.defaultExecutor.execute(beneficiaritask);
		}
	}

	@Override
	public final void onErrorCode(String s)
	{
		// Only code "201" opens the other section; other codes are ignored.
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
