/*
 * Handles the beneficiary list returned in the tutorial's payment flow. On success it picks the
 * product at the index saved in SessionPrefs and asks the fragment to load that product's details,
 * passing the whole list along. Every failure path hides progress and shows the same generic error
 * section.
 */
package o;

import com.ixdebex.mobiletr.network.protocol.response.GetBeneficiariResponse;
import com.ixdebex.model.session.products.Product;

final class BeneficiariesCallback implements GetBeneficiariTask.Callback
{

	BeneficiariesCallback(TutorialDialogFragment tutorialfragment)
	{
		fragment = tutorialfragment;
	}

	@Override
	public final void onSuccess(GetBeneficiariResponse getbeneficiariresponse)
	{
		// The saved index must fall inside the returned product list.
		Product product = (Product)getbeneficiariresponse.getProducts().get(SessionPrefs.getSelectedProductIndex(fragment.getActivity()));
		fragment.requestProductDetails(product, getbeneficiariresponse.getProducts());
	}

	@Override
	public final void onServiceError()
	{
		onGenericError();
	}

	@Override
	public final void onConnectionError()
	{
		onGenericError();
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

	private TutorialDialogFragment fragment;
}
