/*
 * Handles request outcomes for LoginOtpFragment by reaching into its package-private views, timer
 * and host listener. An OTP error shows the countdown again and restarts it; every other outcome
 * hides progress and sends the host to a section.
 */
package o;

import android.view.View;

final class OtpResponseListener implements OtpListener {
	private LoginOtpFragment fragment;

	OtpResponseListener( LoginOtpFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUnauthorized() {
		fragment.listener.hideProgress();
	}

	@Override
	public void onOtpError() {
		// Reverses the timer's onFinish: the counter reappears, the request link hides and the
		// 61-second countdown starts over.
		fragment.requestCodeCounterContainer.setVisibility(View.VISIBLE);
		fragment.requestNewCodeContainer.setVisibility(View.GONE);
		fragment.countDownTimer.start();
	}

	@Override
	public void onOtpReceived(final String resultCode) {
		fragment.listener.hideProgress();
		// BUS-006 goes to section 90, BUS-008 to section 24 with a string-resource message; any
		// other code, null included, is passed itself as the section 24 argument.
		if (resultCode != null) {
			if (resultCode.equals("BUS-006")) {
				fragment.listener.showSection(90, true, false);
				return;
			}
		}
		if (resultCode != null) {
			if (resultCode.equals("BUS-008")) {
				fragment.listener.showSection(24, false, fragment.getResources().getString(2131820915));
				return;
			}
		}
		fragment.listener.showSection(24, false, resultCode);
	}

	@Override
	public void onRequestFailed() {
		fragment.listener.hideProgress();
		fragment.listener.showSection(24, false, 2131820861);
	}

	@Override
	public void onNoConnection() {
		fragment.listener.hideProgress();
		fragment.listener.showSection(24, false, 2131820839);
	}

	@Override
	public void onHttpError(final String cortId, final int stallTime) {
		fragment.listener.handleErrorCode(stallTime);
	}

	/**
	 * Both generic failures reuse onRequestFailed, which hides progress and shows the same
	 * message.
	 */
	@Override
	public void onGenericError() {
		onRequestFailed();
	}

	@Override
	public void onFailure() {
		onRequestFailed();
	}
}
