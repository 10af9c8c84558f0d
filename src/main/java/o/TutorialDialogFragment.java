/*
 * Hosts the tutorial pager and, when the user finishes it, sets up payment through a chain of
 * network tasks on the listener's default executor. onFinish starts the enable-payment step, and
 * later callbacks in the chain call back into requestProductDetails and requestDevices. The chain
 * closes the dialog once the devices arrive. Every callback reads this fragment's listener,
 * handler and activity as shared state.
 */
package o;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.viewpager.widget.ViewPager;

import com.ixdebex.model.session.products.Product;

import java.util.ArrayList;

public final class TutorialDialogFragment extends BaseDialogFragment implements TutorialPagerAdapter.TutorialListener, mobile.core.app.ui.dialog.section.SectionDialog
{
	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		Window window = getDialog().getWindow();
		if(null != window ) {
			window.getAttributes().windowAnimations = 2131886338;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(2131558478, container, false);
		ViewPager viewpager = (ViewPager)view.findViewById(com.ixdebex.mobiletr.R.id.tutorial_pager);
		android.app.Activity activity = getActivity();
		// Both payment flags are read from the listener before the adapter is built, so they stay
		// fixed for the life of this pager.
		boolean flag = getListener().isPaymentSupported();
		// The adapter gets the payment flags and this fragment as its listener, so page actions
		// come back to onFinish (enable payment) or onDismiss.
		viewpager.setAdapter(new TutorialPagerAdapter(activity, viewpager, flag, getListener().isPaymentEnabled(), this, getListener()));
		view.setOnKeyListener((new TutorialKeyListener(this)));
		return view;
	}

	@Override
	public final void onFinish() {
		// The tutorial flag is cleared first, so the tutorial is not shown again even if the
		// payment request later fails.
		SessionPrefs.setTutorialEnabled(getActivity(), false);
		getListener().showProgress();
		String s = DeviceIdHelper.getDeviceId(getActivity());
		String s1 = getListener().getProduct().getBestPhysicalSmartCard().getCardCode();
		getListener().getNetworkManager().defaultExecutor.execute(new EnablePaymentTask(s1, s,  new EnablePaymentCallback(this)));
	}

	@Override
	public final void onDismiss() {
		// Closing without finishing also clears the flag, so either way out turns the tutorial
		// off.
		SessionPrefs.setTutorialEnabled(getActivity(), false);
		dismissAllowingStateLoss();
	}

	@Override
	protected final String getScreenName() {
		getResources();
		return "Tutorial";
	}

	/**
	 * The product list is handed to ProductCardsCallback, which needs it to find the selected
	 * product's cards after the details load.
	 */
	final void requestProductDetails(Product product, ArrayList products) {
		TaskExecutor networkmanager = getListener().getNetworkManager();
		networkmanager.defaultExecutor.execute(new ProductTask(product, new ProductCardsCallback(this, products)));
	}

	/**
	 * This is the final request of the chain. It uses the same card code and device id as
	 * onFinish.
	 */
	final void requestDevices() {
		String cardCode = getListener().getProduct().getBestPhysicalSmartCard().getCardCode();
		String deviceId = DeviceIdHelper.getDeviceId(getActivity());
		getListener().getNetworkManager().defaultExecutor.execute(new GetDevicesTask(cardCode, deviceId, new DeviceListCallback(this)));
	}

	@Override
	public final int getDialogId() {
		return 52;
	}

	@Override
	public final boolean isCancelable() {
		return true;
	}

}
