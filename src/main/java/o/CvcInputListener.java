/*
 * Keeps the registration dialog's stored CVC and submit button in step with the outcome of a CVC
 * check. A failed request clears lastCvc, and an accepted response stores the returned CVC. Both
 * then re-run the button rule that the dialog's text watchers use. HTTP errors and the "201"
 * result code go to the dialog's listener.
 */
package o;

import com.ixdebex.mobiletr.network.protocol.response.CheckCvcResponse;

final class CvcInputListener implements CheckCvcRequest.Callback {
    private RegistrationFormDialog dialog;

    CvcInputListener(RegistrationFormDialog registrationFormDialog) {
        this.dialog = registrationFormDialog;
    }

    @Override
    public final void onRequestFailed() {
        // With lastCvc null, isFormValid accepts any CVC text.
        this.dialog.lastCvc = null;
        updateSubmitButton();
    }

    @Override
    public final void onCvcChecked(CheckCvcResponse checkCvcResponse) {
        // A null CVC, or one containing "KO", leaves lastCvc and the button unchanged.
        if (checkCvcResponse.getCvc() != null && !checkCvcResponse.getCvc().contains("KO")) {
            this.dialog.lastCvc = checkCvcResponse.getCvc();
            updateSubmitButton();
        }
    }

    private void updateSubmitButton() {
        // Same test as the dialog's SubmitStateWatcher.
        if (this.dialog.isFormValid() && this.dialog.domainValid.booleanValue()) {
            this.dialog.submitButton.setEnabled(true);
            this.dialog.submitButton.setTextColor(androidx.core.content.ContextCompat.getColor(this.dialog.getActivity(), com.ixdebex.mobiletr.R.color.white_text));
        } else {
            this.dialog.submitButton.setEnabled(false);
            this.dialog.submitButton.setTextColor(androidx.core.content.ContextCompat.getColor(this.dialog.getActivity(), com.ixdebex.mobiletr.R.color.brownGrey_text));
        }
    }

    @Override
    public final void onHttpError(String str, int i) {
        this.dialog.getListener().handleErrorCode(i);
    }

    @Override
    public final void onResultCode(String str) {
        if (str.equals("201")) {
            this.dialog.getListener().showSection(96, true, new Object[0]);
        }
    }
}
