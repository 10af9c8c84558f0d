/*
 * Non-cancelable alert dialog reporting that location is disabled. It has a settings button that
 * opens the system settings screen and a cancel button that closes the dialog and triggers the
 * listener's search.
 */
package o;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.ixdebex.mobiletr.R;

public final class DeActivationRequestFactory extends BaseDialogFragment implements DialogInterface.OnClickListener {
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        ContextThemeWrapper contextThemeWrapper;
        // API 21 and above get the Material light alert theme; older releases fall back to the
        // Holo dialog theme, because the Material theme only exists from 21.
        if (Build.VERSION.SDK_INT >= 21) {
            contextThemeWrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            contextThemeWrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Dialog);
        }
        return new AlertDialog.Builder(contextThemeWrapper).setTitle(R.string.INFO).setMessage(R.string.dialog_location_disabled_alert).setPositiveButton(R.string.general_settings, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                DeActivationRequestFactory.this.startActivity(new Intent("android.settings.SETTINGS"));
            }
        }).setNegativeButton(R.string.general_cancel, this).create();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only the cancel button reaches this handler; getDialog may be null, so dismissal is
        // guarded, and search runs either way.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        getListener().search();
    }

    @Override
    public final boolean isCancelable() {
        // Returning false stops back presses and outside taps from closing the dialog, which
        // leaves the two buttons as the ways out.
        return false;
    }

    @Override
    public final int getDialogId() {
        return 73;
    }
}
