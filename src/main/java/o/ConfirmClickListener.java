/*
 * Handles the confirm click on the card entry screen. The typed card text is first offered to the
 * listener. Otherwise the number without spaces and the code are submitted, or the error view is
 * shown when either is empty.
 */
package o;

import android.text.TextUtils;
import android.view.View;

import com.ixdebex.mobiletr.application.TRMobileApplication;

public final class ConfirmClickListener implements View.OnClickListener
{
    private CardEntryFragment worker;
    
    public ConfirmClickListener(final CardEntryFragment worker) {
        this.worker = worker;
    }
    
    @Override
    public final void onClick(final View view) {
        final CardEntryFragment worker = this.worker;
        // Resets ARG_FAST_PAYMENT to false before any branch runs.
        worker.getArguments().putBoolean("ARG_FAST_PAYMENT", false);
        final String text = worker.cardNumberInput.getText().toString();
        if (worker.listener.handlesInput(text)) {
            TRMobileApplication.getInstance().setInputHandled(true);
            worker.listener.showSection(102, false, new Object[0]);
            return;
        }
        final String code = worker.codeInput.getText().toString();
        final String cardNumber = text.replaceAll(" ", "");
        // 8 is View.GONE and 0 is View.VISIBLE, so any earlier error is hidden first and shown
        // again only when a field is empty.
        worker.errorView.setVisibility(8);
        if (!TextUtils.isEmpty(cardNumber) && !TextUtils.isEmpty(code)) {
            final KeyboardHelper keyboardHelper = KeyboardHelper.INSTANCE;
            KeyboardHelper.hideKeyboard(worker.getActivity());
            worker.submit(cardNumber, code);
            return;
        }
        TextUtils.isEmpty(text);
        worker.errorView.setVisibility(0);
    }
}
