/*
 * Turns each outcome of a send request into a reaction from the registration dialog's listener.
 * The request-failed, error, migration, network-unavailable and auth branches hide the progress
 * indicator first. The migration and auth branches also dismiss the dialog when one is attached.
 * The migration branch passes the two strings given at construction to the section it opens. HTTP
 * errors and retries skip the progress step.
 */
package o;

import android.app.Dialog;

final class DialogActionListener implements SendRequestTask.Callback {
    private RegistrationFormDialog dialog;
    private String secondMessageArg;
    private String firstMessageArg;

    DialogActionListener(RegistrationFormDialog registrationFormDialog, String str, String str2) {
        this.dialog = registrationFormDialog;
        this.firstMessageArg = str;
        this.secondMessageArg = str2;
    }

    @Override
    public final void onRequestFailed() {
        this.dialog.getListener().hideProgress();
        this.dialog.getListener().showSection(24, false, Integer.valueOf(2131820846));
    }

    @Override
    public final void onError(String str) {
        this.dialog.getListener().hideProgress();
        this.dialog.getListener().showSection(24, false, str);
    }

    @Override
    public final void onMigrationRequired() {
        this.dialog.getListener().hideProgress();
        // The null check still lets the section open when no dialog is attached.
        Dialog dialog = this.dialog.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        this.dialog.getListener().showSection(34, true, this.firstMessageArg, this.secondMessageArg);
    }

    @Override
    public final void onNetworkUnavailable() {
        this.dialog.getListener().hideProgress();
        this.dialog.getListener().showSection(24, false, Integer.valueOf(2131820861));
    }

    @Override
    public final void onAuthRequired() {
        this.dialog.getListener().hideProgress();
        Dialog dialog = this.dialog.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        // Leaves the next step to the listener once the dialog is gone.
        this.dialog.getListener().onReceiveResult();
    }

    @Override
    public final void onHttpError(String str, int i) {
        this.dialog.getListener().handleErrorCode(i);
    }

    @Override
    public final void onRetry(String str) {
        // Only "201" has an effect; any other code is ignored.
        if (str.equals("201")) {
            this.dialog.getListener().showSection(96, true, new Object[0]);
        }
    }
}
