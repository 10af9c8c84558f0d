/*
 * Shows a cancelable alert whose message is a string resource with its "$pinNumber" placeholder
 * replaced by the request id from the arguments. The negative button has no listener, so it only
 * dismisses the dialog. The positive button hands control to a PinConfirmListener built around
 * this fragment.
 */
package o;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

public final class PinDialogFragment extends BaseDialogFragment implements mobile.core.app.ui.dialog.section.SectionDialog {
    @Override // android.app.DialogFragment
    public final Dialog onCreateDialog(Bundle bundle) {
        ContextThemeWrapper contextThemeWrapper;
        if (Build.VERSION.SDK_INT >= 21) {
            contextThemeWrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            contextThemeWrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Dialog);
        }
        // String.replace needs a non-null value here, so ARG_REQUEST_ID must be present.
        String string = getArguments().getString("ARG_REQUEST_ID");
        return new AlertDialog.Builder(contextThemeWrapper).setTitle(2131821403).setMessage(getResources().getString(2131820647).replace("$pinNumber", string)).setNegativeButton(2131821070, null).setPositiveButton(2131821421, new PinConfirmListener(this)).create();
    }

    @Override // android.app.DialogFragment
    public final boolean isCancelable() {
        return true;
    }

    @Override // o.BaseDialogFragment
    public final int getDialogId() {
        return 9;
    }
}
