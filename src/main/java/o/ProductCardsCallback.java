/*
 * Receives the result of a product-details request and moves the flow on to the device request. It
 * keeps the product list handed over by requestProductDetails. On success it reads the smart cards
 * of the product at the saved index from that list, not from the reply.
 */
package o;

import com.ixdebex.model.session.products.Product;

import java.util.ArrayList;
import java.util.List;

final class ProductCardsCallback implements ProductDetailsService.Callback
{

	ProductCardsCallback(TutorialDialogFragment tutorialfragment, ArrayList arraylist)
	{
		fragment = tutorialfragment;
		products = arraylist;
	}

	@Override
	public final void onSuccess()
	{
		if(!fragment.isAdded())
			return;
		// onSuccess carries no data, so the cards are read from the list stored at construction.
		List list = ((Product)products.get(SessionPrefs.getSelectedProductIndex(fragment.getActivity()))).getSmartCards();
		fragment.getListener().setSmartCards(list);
		fragment.requestDevices();
	}

	@Override
	public final void onServiceError(String s)
	{
		fragment.getListener().hideProgress();
		// The service's message is not shown; the generic error string is used instead.
		fragment.getListener().showSection(24, false, Integer.valueOf(2131820846));
	}

	@Override
	public final void onErrorCode(String s)
	{
		if(s.equals("201"))
			fragment.getListener().showSection(96, true, new Object[0]);
	}

	@Override
	public final void onConnectionError()
	{
		fragment.getListener().hideProgress();
		fragment.getListener().showSection(24, false, Integer.valueOf(2131820861));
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
	private ArrayList products;
}
