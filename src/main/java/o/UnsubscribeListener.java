package o;

import android.app.Dialog;

final class UnsubscribeListener implements RequestCallbacks.Listener {
    private ChangePasswordDialogFragment fragment;

    UnsubscribeListener(ChangePasswordDialogFragment body) {
        fragment = body;
    }

    @Override

    public final void onSuccess() {
        // The subscription id is saved before the dialog is dismissed. Dismissal is skipped when
        // getDialog returns null.
        SessionPrefs.save(fragment.getActivity(), fragment.subscriptionId);
        fragment.getListener().hideProgress();
        fragment.getListener().showMessageResource(2131821124);
        Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override

    public final void onUnexpectedError() {
        fragment.getListener().hideProgress();
        fragment.getListener().showSection(24, false, Integer.valueOf(2131820846));
    }

    @Override

    public final void onStatusChanged(String message, int status) {
        // Only the status is forwarded; the message is not used.
        fragment.getListener().updateStatus(status);
    }

    @Override

    public final void onResponseCode(String code) {
        // Only the exact string "201" triggers a popup; other codes are ignored. A null code
        // throws here.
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

    public final void onTimeout() {
        fragment.getListener().hideProgress();
        fragment.getListener().showSection(24, false, Integer.valueOf(2131820861));
    }
}
