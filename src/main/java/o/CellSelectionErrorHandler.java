/*
 * Handles the outcome callbacks of the phone-number request for a CellSelectionFragment, using
 * that fragment's package-private loading flag, listener and number view. Every callback except
 * onHttpError first clears loading and hides the progress indicator, then shows a section through
 * the listener. onRequestFailed and onFailure reuse onGenericError, so all three show the same
 * invalid-response message.
 */
package o;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.widget.CellNumberTextView;

final class CellSelectionErrorHandler implements OtpListener {
    private CellSelectionFragment fragment;

    CellSelectionErrorHandler(CellSelectionFragment cellSelectionFragment) {
        this.fragment = cellSelectionFragment;
    }

    @Override
    public final void onUnauthorized() {
        this.fragment.loading = false;
        this.fragment.listener.hideProgress();
    }

    @Override
    public final void onOtpError() {
        CellSelectionFragment cellSelectionFragment = this.fragment;
        cellSelectionFragment.loading = false;
        cellSelectionFragment.listener.hideProgress();
        // Section 76 receives the displayed number and Boolean.FALSE.
        app.MainView presenter = this.fragment.listener;
        int i = 76;
        StringBuilder sb = new StringBuilder();
        CellNumberTextView cellNumberTextView = this.fragment.cellNumberView;
        // Joins the prefix and the typed number with one space, using an empty part when a view or
        // its text is null. For example, "+39" and "123" give "+39 123", and a missing prefix
        // gives " 123".
        sb.append((cellNumberTextView.prefixView == null || cellNumberTextView.prefixView.getText() == null) ? "" : cellNumberTextView.prefixView.getText().toString()).append(" ");
        CellNumberTextView cellNumberTextView2 = this.fragment.cellNumberView;
        sb.append((cellNumberTextView2.numberInput == null || cellNumberTextView2.numberInput.getText() == null) ? "" : cellNumberTextView2.numberInput.getText().toString());
        presenter.showSection(i, true, sb.toString(), Boolean.FALSE);
    }

    @Override
    public final void onOtpReceived(String str) {
        CellSelectionFragment cellSelectionFragment = this.fragment;
        cellSelectionFragment.loading = false;
        cellSelectionFragment.listener.hideProgress();
        // "BUS-006" opens section 90, and "BUS-008" shows a fixed message from the application
        // resources. Any other code, including null, goes to section 24 as the message itself.
        if (str != null && str.equals("BUS-006")) {
            this.fragment.listener.showSection(90, true, Boolean.FALSE);
        } else if (str != null && str.equals("BUS-008")) {
            this.fragment.listener.showSection(24, false, TRMobileApplication.getInstance().getApplicationContext().getResources().getString(R.string.system_exception_loss_authkey));
        } else {
            this.fragment.listener.showSection(24, false, str);
        }
    }

    @Override
    public final void onGenericError() {
        CellSelectionFragment cellSelectionFragment = this.fragment;
        cellSelectionFragment.loading = false;
        cellSelectionFragment.listener.hideProgress();
        this.fragment.listener.showSection(24, false, Integer.valueOf(R.string.server_error_message_invalid_rest_response));
    }

    @Override
    public final void onNoConnection() {
        CellSelectionFragment cellSelectionFragment = this.fragment;
        cellSelectionFragment.loading = false;
        cellSelectionFragment.listener.hideProgress();
        this.fragment.listener.showSection(24, false, Integer.valueOf(R.string.server_error_message_connection_timeout));
    }

    /**
     * Neither clears loading nor hides the progress indicator. Only the status code reaches the
     * listener, and the message string is dropped.
     */
    @Override
    public final void onHttpError(String str, int i) {
        this.fragment.listener.handleErrorCode(i);
    }

    @Override
    public final void onRequestFailed() {
        onGenericError();
    }

    @Override
    public final void onFailure() {
        onGenericError();
    }
}
