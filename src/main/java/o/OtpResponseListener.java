package o;

import android.view.View;

/**
 * Handles the outcome of requesting a new code.
 */
final class OtpResponseListener implements OtpListener {
	private LoginOtpFragment fragment;

	OtpResponseListener( LoginOtpFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequestDone() {
		fragment.listener.hideProgress();
	}

	@Override
	public void onCodeSent() {
		// Swaps the containers back and restarts the fragment's existing timer.
		fragment.requestCodeCounterContainer.setVisibility(View.VISIBLE);
		fragment.requestNewCodeContainer.setVisibility(View.GONE);
		fragment.countDownTimer.start();
	}

	@Override
	public void onRequestError(final String resultCode) {
		fragment.listener.hideProgress();
		// BUS-006 and BUS-008 get dedicated handling. Any other code, including null, is passed to
		// action 24 unchanged.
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
	public void onRequestConnectionError() {
		fragment.listener.hideProgress();
		fragment.listener.showSection(24, false, 2131820839);
	}

	@Override
	public void onRequestDelayed(final String cortId, final int stallTime) {
		fragment.listener.onDelayed(stallTime);
	}
}
