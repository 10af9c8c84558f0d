/*
 * Handles the reply to the enable-payment request that onFinish starts. On success it checks the
 * server's maximum recharge number against SessionPrefs. If the check passes, it reuses the same
 * request object with the returned card id and sends it as a ConfirmPaymentTask whose replies go
 * to TutorialPageCallback; otherwise it only hides progress. The error paths work the same way as
 * in the other callbacks of this flow.
 */
package o;

import com.ixdebex.mobiletr.network.protocol.request.EnablePaymentRequest;
import com.ixdebex.mobiletr.network.protocol.response.EnablePaymentResponse;

final class EnablePaymentCallback implements EnablePaymentTask.Callback, Runnable
{

	EnablePaymentCallback(TutorialDialogFragment bindProcedure)
	{
		fragment = bindProcedure;
	}

	@Override
	public final void onSuccess(EnablePaymentRequest enablepaymentrequest, EnablePaymentResponse enablepaymentresponse)
	{
		int i = enablepaymentresponse.getMaximumRechargeNumber().intValue();
		if(SessionPrefs.isBelowRechargeLimit(fragment.getActivity(), i))
		{
			// The request is changed in place, so the confirm task sends the original fields plus
			// the card id from the response's cardlet.
			enablepaymentrequest.setMobileOrDefaultCardNumber(enablepaymentresponse.getCardlet().getIdCarta());
			TutorialDialogFragment tutorialfragment = fragment;
			tutorialfragment.getListener().getNetworkManager().defaultExecutor.execute(new ConfirmPaymentTask(enablepaymentrequest, new TutorialPageCallback(tutorialfragment)));
		} else
		{
			// When the limit is reached, only the progress indicator is hidden: the flow stops, no
			// error is shown and the dialog stays open.
			fragment.getListener().hideProgress();
		}
	}

	@Override
	public final void onError(String s)
	{
		fragment.getListener().hideProgress();
		fragment.getListener().showSection(24, false, s);
	}

	@Override
	public final void onErrorCode(String s)
	{
		if(s.equals("201"))
			fragment.getListener().showSection(96, true, new Object[0]);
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
