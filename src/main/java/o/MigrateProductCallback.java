/*
 * Turns the result of a product-migration call into actions on the MigrateProductDialogFragment's
 * MainView. Success shows a toast, hides progress, dismisses the dialog and notifies the host.
 * Failures hide progress and show section 24 with either a string resource id or the text itself.
 */
package o;

import android.app.Dialog;
import android.widget.Toast;

final class MigrateProductCallback implements DeviceInfoDMCService_MembersInjector.Callback {
    private MigrateProductDialogFragment fragment;

    MigrateProductCallback(MigrateProductDialogFragment migrateDialogFragment) {
        this.fragment = migrateDialogFragment;
    }

    public final void onHttpError(String message, int code) {
        this.fragment.getListener().handleErrorCode(code);
    }

    public final void onErrorCode(String code) {
        // Only code "201" is acted on and any other code is ignored; neither this path nor
        // onHttpError hides progress.
        if (code.equals("201")) {
            this.fragment.getListener().showSection(96, true, new Object[0]);
        }
    }

    public final void onSuccess() {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.fragment.getActivity(), this.fragment.getString(2131821010), 1).show();
        this.fragment.getListener().hideProgress();
        Dialog dialog = this.fragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        // The host is notified only after the dialog has been dismissed.
        this.fragment.getListener().onReceiveResult();
    }

    public final void onFailure() {
        this.fragment.getListener().hideProgress();
        this.fragment.getListener().showSection(24, false, Integer.valueOf(2131820861));
    }

    public final void onNetworkUnavailable() {
        this.fragment.getListener().hideProgress();
        this.fragment.getListener().showSection(24, false, Integer.valueOf(2131820846));
    }

    public final void onErrorMessage(String message) {
        this.fragment.getListener().hideProgress();
        this.fragment.getListener().showSection(24, false, message);
    }
}
