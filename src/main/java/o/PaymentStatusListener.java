/*
 * Receives the outcome of a remote payment state request and updates the poller and the PIN
 * dialog's listener. On success it toasts the request's status description, unsubscribes the
 * poller and starts a new search. On error it shows the message and unsubscribes. Cancellation,
 * connection errors and timeouts only unsubscribe. Progress values go to the listener's
 * handleErrorCode, and result code "201" opens section 96.
 */
package o;

import android.app.Activity;
import android.widget.Toast;
import com.ixdebex.mobiletr.network.protocol.response.StateRemotePaymentResponse;

final class PaymentStatusListener implements StateRemotePaymentTask.Callback {
    private Activity activity;
    private PinDialogFragment dialog;
    private PaymentPoller poller;

    PaymentStatusListener(PinDialogFragment pinDialogFragment, Activity activity, PaymentPoller poller) {
        this.dialog = pinDialogFragment;
        this.activity = activity;
        this.poller = poller;
    }

    @Override // o.StateRemotePaymentTask.Callback
    public final void onSuccess(StateRemotePaymentResponse stateRemotePaymentResponse) {
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.activity, stateRemotePaymentResponse.getRichiesta().getDescStatoRichiesta(), 1).show();
        PaymentPoller poller = this.poller;
        // The poller unsubscribes first and then searches again.
        poller.unsubscribe();
        poller.search();
    }

    @Override // o.StateRemotePaymentTask.Callback
    public final void onError(String message) {
        PaymentPoller poller = this.poller;
        poller.showError(message);
        poller.unsubscribe();
    }

    @Override // o.StateRemotePaymentTask.Callback
    public final void onCancelled() {
        this.poller.unsubscribe();
    }

    @Override // o.StateRemotePaymentTask.Callback
    public final void onConnectionError() {
        this.poller.unsubscribe();
    }

    @Override // o.StateRemotePaymentTask.Callback
    public final void onTimeout() {
        this.poller.unsubscribe();
    }

    @Override // o.StateRemotePaymentTask.Callback
    public final void onProgress(String status, int value) {
        this.dialog.getListener().handleErrorCode(value);
    }

    @Override // o.StateRemotePaymentTask.Callback
    public final void onResultCode(String code) {
        // Any code other than "201" is ignored.
        if (code.equals("201")) {
            this.dialog.getListener().showSection(96, true, new Object[0]);
        }
    }
}
