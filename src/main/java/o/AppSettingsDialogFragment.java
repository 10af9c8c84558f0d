/*
 * Shows a non-cancelable alert dialog that offers to open this app's page in the system settings.
 * The theme depends on the API level. The positive button dismisses the dialog and starts the
 * application-details settings screen for the current package. If no activity can handle that
 * intent, the fragment's listener shows a message resource instead. The negative button is routed
 * to this fragment's own onClick, which only dismisses.
 */
package o;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

public final class AppSettingsDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {
    @Override // android.app.DialogFragment
    public final Dialog onCreateDialog(Bundle bundle) {
        ContextThemeWrapper contextThemeWrapper;
        // API 21 and newer get the Material light alert theme; older versions fall back to Holo.
        if (Build.VERSION.SDK_INT >= 21) {
            contextThemeWrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            contextThemeWrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Dialog);
        }
        return new AlertDialog.Builder(contextThemeWrapper).setTitle(2131821403).setMessage(2131820847).setPositiveButton(2131820826, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int which) {
                try {
                    // The dialog is dismissed before the launch is attempted, so it is already
                    // closed if the launch then fails.
                    Dialog dialog = AppSettingsDialogFragment.this.getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Open this app's page in the system settings.
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // A "package:" URI built from this app's package name selects which app's
                    // details page opens.
                    intent.setData(Uri.fromParts("package", AppSettingsDialogFragment.this.getActivity().getPackageName(), null));
                    AppSettingsDialogFragment.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Only ActivityNotFoundException is caught here; any other exception thrown by
                    // startActivity propagates.
                    AppSettingsDialogFragment.this.getListener().showMessageResource(2131820863);
                }
            }
        }).setNegativeButton(2131820646, this).create();
    }

    @Override // android.app.DialogFragment
    public final boolean isCancelable() {
        return false;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // getDialog can return null when no dialog is attached, so the null check avoids
        // dismissing a missing dialog.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    @Override // o.BaseDialogFragment
    public final int getDialogId() {
        return 10;
    }
}
