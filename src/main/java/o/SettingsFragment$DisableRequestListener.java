/*
 * Listens to the task that builds a payment-disable request and passes the built request to
 * SettingsFragment.disablePayment, which sends it. Its other callbacks match
 * SettingsFragment$DisablePaymentCallback: progress codes go to the listener as error codes, end
 * states hide progress and reset the cloud switch, "201" opens section 96, and scheduleRetry posts
 * this object as a delayed Runnable that shows a message and turns loading on.
 */
package o;

import com.ixdebex.mobiletr.network.protocol.request.DisablePaymentRequest;

final class SettingsFragment$DisableRequestListener implements DisableRequestTask.DisablePaymentListener, Runnable {
    SettingsFragment$DisableRequestListener(SettingsFragment fragment) {
        this.settings = fragment;
    }

    private SettingsFragment settings;

    @Override
    public final void onDisablePayment(DisablePaymentRequest request) {
        // The request goes straight through; disablePayment clears its carnets fields and queues
        // the send.
        SettingsFragment.disablePayment(this.settings, request);
    }

    @Override
    public final void onCancelled() {
        this.settings.listener.hideProgress();
        this.settings.refreshCloudSwitch();
    }

    @Override
    public final void onError() {
        this.settings.listener.hideProgress();
        this.settings.refreshCloudSwitch();
    }

    @Override
    public final void onProgress(String message, int progress) {
        this.settings.listener.handleErrorCode(progress);
    }

    @Override
    public final void onFinished() {
        this.settings.listener.hideProgress();
        this.settings.refreshCloudSwitch();
    }

    @Override
    public final void onResult(String result) {
        if (result.equals("201")) {
            this.settings.listener.showSection(96, true, new Object[0]);
        }

    }

    @Override
    public final void scheduleRetry() {
        if (this.settings.isAdded()) {
            this.settings.listener.hideProgress();
            this.settings.handler.postDelayed(this, this.settings.getResources().getInteger(2131427358));
        }

    }

    @Override
    public final void run() {
        this.settings.listener.showMessageResource(2131821289);
        this.settings.listener.setLoading(true);
    }
}
