/*
 * Receives the outcome of a password change as a ModifyPasswordTask.Callback and reports it
 * through the fragment's listener. Success stores a value through SessionPrefs and closes the
 * dialog; failures hide progress and show a section or message.
 */
package o;

import android.app.Dialog;

final class UnsubscribeListener implements ModifyPasswordTask.Callback {
    private ChangePasswordDialogFragment fragment;

    UnsubscribeListener(ChangePasswordDialogFragment body) {
        fragment = body;
    }

    @Override

    public final void onSuccess() {
        // The new password replaces the stored one before the dialog is dismissed. Dismissal is
        // skipped when getDialog returns null.
        SessionPrefs.setPassword(fragment.getActivity(), fragment.subscriptionId);
        // Progress is hidden before the success message is shown.
        fragment.getListener().hideProgress();
        fragment.getListener().showMessageResource(2131821124);
        Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override

    public final void onNoConnection() {
        fragment.getListener().hideProgress();
        // Section 24 gets a fixed message resource here, the given text in onError, and another
        // resource in onGenericError.
        fragment.getListener().showSection(24, false, Integer.valueOf(2131820846));
    }

    @Override

    public final void onHttpError(String message, int status) {
        // Only the status is forwarded; the message is dropped and progress is not hidden here.
        fragment.getListener().handleErrorCode(status);
    }

    @Override

    public final void onErrorCode(String code) {
        // Only code "201" gets a response; any other code is ignored, and a null code throws
        // NullPointerException.
        if (code.equals("201")) {
            fragment.getListener().showSection(96, true);
        }
    }

    @Override

    public final void onError(String message) {
        fragment.getListener().hideProgress();
        fragment.getListener().showSection(24, false, message);
    }

    @Override

    public final void onGenericError() {
        fragment.getListener().hideProgress();
        fragment.getListener().showSection(24, false, Integer.valueOf(2131820861));
    }
}
