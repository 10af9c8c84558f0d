/*
 * Callback for a cloud carnets request made while disabling payment from a SettingsFragment.
 * Failure, rejection and network errors hide progress and end the request on the fragment. When
 * carnets come back, they are attached to the request, which then runs as a DisablePaymentCall on
 * the executor from the listener extras, with a ProductListCallback. The class is also the
 * Runnable that a timeout posts on the fragment handler.
 */
package o;

import com.ixdebex.mobiletr.network.protocol.request.DisablePaymentRequest;
import com.ixdebex.model.session.card.Carnet;

import java.util.ArrayList;

final class DeviceManagerFragmentCallback implements CloudCarnetsRequest.Callback, Runnable {
    private SettingsFragment fragment;

    DeviceManagerFragmentCallback(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onFailure() {
        this.fragment.listener.hideProgress();
        this.fragment.onRequestEnded();
    }

    @Override
    public final void onRejected() {
        this.fragment.listener.hideProgress();
        this.fragment.onRequestEnded();
    }

    @Override
    public final void onTimeout() {
        // Runs only while the fragment is attached, because getResources needs an attached
        // fragment. A detached fragment ignores the timeout.
        if (this.fragment.isAdded()) {
            this.fragment.listener.hideProgress();
            this.fragment.handler.postDelayed(this, this.fragment.getResources().getInteger(2131427358));
        }
    }

    @Override
    public final void onNetworkError() {
        this.fragment.listener.hideProgress();
        this.fragment.onRequestEnded();
    }

    @Override
    public final void onResultCode(String code) {
        if (code.equals("201")) {
            this.fragment.listener.showSection(96, true, new Object[0]);
        }
    }

    @Override
    public final void onCarnetsLoaded(DisablePaymentRequest disablePaymentRequest, ArrayList<Carnet> carnets) {
        this.fragment.checkBox.setChecked(false, true, false);
        this.fragment.listener.updateView();
        // A null list and an empty list take the same path: the request goes to
        // SettingsFragment.access$1700 without carnets.
        if (carnets == null || carnets.isEmpty()) {
            SettingsFragment.access$1700(this.fragment, disablePaymentRequest);
        } else {
            SettingsFragment br = this.fragment;
            for (Carnet carnet : carnets) {
                // Each carnet gets setBuoniSelezionati set to its getBuoniDisponibili value before
                // the list is stored on the request.
                carnet.setBuoniSelezionati(carnet.getBuoniDisponibili());
            }
            disablePaymentRequest.setCarnetsCloudSmartcard(carnets);
            br.listener.getExtras().executor.execute(new DisablePaymentCall(disablePaymentRequest, new ProductListCallback(br)));
        }
    }

    @Override
    public final void onError(String message, int code) {
        this.fragment.listener.handleErrorCode(code);
    }

    @Override
    public final void run() {
        // Runs only after the delay read from the integer resource. It shows a message resource
        // and turns loading on.
        this.fragment.listener.showMessageResource(2131821289);
        this.fragment.listener.setLoading(true);
    }
}
