/*
 * Alert dialog that offers to restart the app. Its positive button relaunches the launcher
 * activity, and its negative button is handled by the fragment itself, which only dismisses the
 * dialog. The builder's theme follows the API level.
 */
package o;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

public final class RestartAppDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {
    public final int getDialogId() {
        return 61;
    }

    public final boolean isCancelable() {
        return true;
    }

    public final Dialog onCreateDialog(Bundle bundle) {
        // API 21 is the first level with Material themes, so older devices fall back to the Holo
        // dialog theme.
        int sdkInt = Build.VERSION.SDK_INT;
        AlertDialog.Builder positiveButton = new AlertDialog.Builder(sdkInt >= 21 ? new ContextThemeWrapper(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert) : new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Dialog)).setTitle(2131820672).setMessage(2131820673).setPositiveButton(2131820767, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int i) {
                // Relaunch the app from its launcher activity on a fresh task
                Intent launchIntentForPackage = RestartAppDialogFragment.this.getActivity().getBaseContext().getPackageManager().getLaunchIntentForPackage(RestartAppDialogFragment.this.getActivity().getBaseContext().getPackageName());
                // 67108864 is FLAG_ACTIVITY_CLEAR_TOP and 32768 is FLAG_ACTIVITY_CLEAR_TASK, so
                // the activities already on the task are cleared before the launcher activity
                // starts.
                launchIntentForPackage.addFlags(67108864);
                launchIntentForPackage.addFlags(32768);
                RestartAppDialogFragment.this.startActivity(launchIntentForPackage);
            }
        });
        positiveButton.setNegativeButton(2131820646, this);
        return positiveButton.create();
    }

    /**
     * Negative-button handler: whichever button index arrives, it only dismisses the dialog.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
