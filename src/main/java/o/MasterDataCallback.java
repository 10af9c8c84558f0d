/*
 * Receives the result of the login that follows a confirmed payment when the user is not a
 * beneficiary. On success it reads the smart cards of the product selected in SessionPrefs, hands
 * them to the listener and moves on to the device request. If product details are still needed, it
 * first loads them through requestProductDetails, which then reaches the same device step. Every
 * failure hides progress and shows an error section, using the server's message where one is
 * given, and a timeout shows the loading message again later through run().
 */
package o;

import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.user.MasterData;

import java.util.ArrayList;
import java.util.List;

final class MasterDataCallback implements MasterDataTask.Callback, Runnable
{

	MasterDataCallback(TutorialDialogFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onMasterDataUpdated(MasterData masterData, ArrayList<Product> products)
	{
	}

	@Override
	public final void onSuccess(MasterData masterData, ArrayList<Product> products, String announcement, Boolean fullMobile, Boolean visualWizard, int completion, String token)
	{
		if(!fragment.isAdded())
			return;
		// Only the product list and the saved index are used; the master data, announcement,
		// flags, completion and token are ignored.
		List list = ((Product)products.get(SessionPrefs.getSelectedProductIndex(fragment.getActivity()))).getSmartCards();
		fragment.getListener().setSmartCards(list);
		fragment.requestDevices();
	}

	@Override
	public final void onProductDetailsRequired(MasterData masterData, ArrayList<Product> products, String announcement, Boolean fullMobile, Boolean visualWizard, int completion, String token)
	{
		if(!fragment.isAdded())
			return;
		Product product = (Product)products.get(SessionPrefs.getSelectedProductIndex(fragment.getActivity()));
		// The whole list is passed on so that ProductCardsCallback can pick the same selected
		// product once the details are loaded.
		fragment.requestProductDetails(product, products);
	}

	@Override
	public final void onError(String message)
	{
		fragment.getListener().hideProgress();
		fragment.getListener().showSection(24, false, message);
	}

	@Override
	public final void onServerError(String message)
	{
		// Server errors are shown exactly like onError, with the server's message.
		onError(message);
	}

	@Override
	public final void onGenericError()
	{
		fragment.getListener().hideProgress();
		fragment.getListener().showSection(24, false, Integer.valueOf(2131820846));
	}

	@Override
	public final void onProgress(String error, int code)
	{
		fragment.getListener().handleErrorCode(code);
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
	public final void onUserMigrationRequired()
	{
		fragment.getListener().hideProgress();
		// Unlike the other errors, this section also carries a migrate-user call to action and its
		// label string.
		fragment.getListener().showSection(24, false, fragment.getResources().getString(2131821009), CtaAction.WEBSITE_MIGRATE_USER, fragment.getResources().getString(2131821394));
	}

	@Override
	public final void onAccountError(String message)
	{
		fragment.getListener().hideProgress();
		fragment.getListener().showSection(24, false, message);
	}

	@Override
	public final void onAuthError(String message)
	{
		fragment.getListener().hideProgress();
		fragment.getListener().showSection(24, false, message);
	}

	@Override
	public final void onLoginFailed(String message)
	{
		fragment.getListener().hideProgress();
		fragment.getListener().showSection(24, false, message);
	}

	@Override
	public final void run()
	{
		fragment.getListener().showMessageResource(2131821289);
		fragment.getListener().setLoading(true);
	}

	private TutorialDialogFragment fragment;
}
