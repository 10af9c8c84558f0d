package o;

import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.user.MasterData;

import java.util.ArrayList;
import java.util.List;

/**
 * Master data result for non-beneficiary logins. Cards arrive either directly or after a
 * product-details request. Both routes end in requestDevices.
 */
final class MasterDataCallback implements MasterDataTask.Callback, Runnable
{

	MasterDataCallback(TutorialDialogFragment tutorialfragment)
	{
		fragment = tutorialfragment;
	}

	@Override
	public final void onMasterDataUpdated(MasterData masterdata, ArrayList<Product> arraylist)
	{
	}

	@Override
	public final void onSuccess(MasterData masterdata, ArrayList<Product> arraylist, String s, Boolean boolean1, Boolean boolean2, int i, String s1)
	{
		// Responses can arrive after the fragment is detached, when getActivity() is null.
		if(!fragment.isAdded())
			return;
		// The stored selected index must be within the list, or get throws.
		List list = ((Product)arraylist.get(SessionPrefs.getSelectedProductIndex(fragment.getActivity()))).getSmartCards();
		fragment.getListener().setSmartCards(list);
		fragment.requestDevices();
	}

	@Override
	public final void onProductDetailsRequired(MasterData masterdata, ArrayList<Product> arraylist, String s, Boolean boolean1, Boolean boolean2, int i, String s1)
	{
		if(!fragment.isAdded())
			return;
		// ProductCardsCallback later reads the smart cards from this same list.
		Product product = (Product)arraylist.get(SessionPrefs.getSelectedProductIndex(fragment.getActivity()));
		fragment.requestProductDetails(product, arraylist);
	}

	@Override
	public final void onError(String s)
	{
		fragment.getListener().hideProgress();
		fragment.getListener().showSection(24, false, s);
	}

	@Override
	public final void onServerError(String s)
	{
		// Server errors are shown exactly like onError.
		onError(s);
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
		// Requires an attached fragment, since getResources() needs one. The integer resource is
		// the delay in milliseconds.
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
		// This dialog carries the WEBSITE_MIGRATE_USER action plus two resource strings.
		fragment.getListener().showSection(24, false, fragment.getResources().getString(2131821009), CtaAction.WEBSITE_MIGRATE_USER, fragment.getResources().getString(2131821394));
	}

	@Override
	public final void onAccountError(String s)
	{
		// Account, auth and login failures all hide loading and show the server text unchanged.
		fragment.getListener().hideProgress();
		fragment.getListener().showSection(24, false, s);
	}

	@Override
	public final void onAuthError(String s)
	{
		fragment.getListener().hideProgress();
		fragment.getListener().showSection(24, false, s);
	}

	@Override
	public final void onLoginFailed(String s)
	{
		fragment.getListener().hideProgress();
		fragment.getListener().showSection(24, false, s);
	}

	@Override
	public final void run()
	{
		fragment.getListener().showMessageResource(2131821289);
		fragment.getListener().setLoading(true);
	}

	private TutorialDialogFragment fragment;
}
