/*
 * Shows a non-cancelable alert whose title and message depend on whether cloud payment is enabled,
 * passed in through the fragment arguments. The single OK button has no listener, so AlertDialog
 * simply dismisses the dialog when it is pressed.
 */
package o;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

public final class CloudPaymentDialogFragment extends BaseDialogFragment {
    @Override // android.app.DialogFragment
    public final Dialog onCreateDialog(Bundle bundle) {
        ContextThemeWrapper contextThemeWrapper;
        if (Build.VERSION.SDK_INT >= 21) {
            contextThemeWrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            contextThemeWrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Dialog);
        }
        // getArguments must be non-null; a missing key reads as false, which selects the disabled
        // texts.
        boolean enabled = getArguments().getBoolean("ARG_CLOUD_PAYMENT_ENABLED");
        return new AlertDialog.Builder(contextThemeWrapper).setTitle(enabled ? 2131821339 : 2131821341).setMessage(enabled ? 2131821343 : 2131821342).setPositiveButton(com.melrerel.sdk.R.string.ok, null).create();
    }

    @Override // android.app.DialogFragment
    public final boolean isCancelable() {
        return false;
    }

    @Override // o.BaseDialogFragment
    public final int getDialogId() {
        return 5;
    }
}
