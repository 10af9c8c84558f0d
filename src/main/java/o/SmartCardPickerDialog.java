/*
 * Shows a cancelable single-choice dialog of card codes taken from the ARG_TARGETS argument, with
 * the entry at ARG_TARGETS_CHECKED_INDEX preselected. Tapping an entry passes its index to the
 * listener and closes the dialog; the negative button only closes it.
 */
package o;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.List;

public final class SmartCardPickerDialog extends BaseDialogFragment implements DialogInterface.OnClickListener {
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        ContextThemeWrapper contextThemeWrapper;
        int i = Build.VERSION.SDK_INT;
        // API 21 and above use the Material light alert theme; older versions use the Holo dialog
        // theme.
        if (i >= 21) {
            contextThemeWrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            contextThemeWrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Dialog);
        }
        // Expects an ArrayList of SmartCard; if the argument is absent, size() throws a
        // NullPointerException.
        List list = (ArrayList) getArguments().getSerializable("ARG_TARGETS");
        int size = list.size();
        CharSequence[] cardCodes = new CharSequence[size];
        // Each code keeps its list position, so the index from a click maps back to the same card.
        for (int index = 0; index < size; index++) {
            cardCodes[index] = ((com.ixdebex.model.session.user.SmartCard) list.get(index)).getCardCode();
        }
        return new AlertDialog.Builder(contextThemeWrapper).setTitle(getString(2131821324)).setSingleChoiceItems(cardCodes, getArguments().getInt("ARG_TARGETS_CHECKED_INDEX"), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                // The listener gets the clicked position, not the card object.
                SmartCardPickerDialog.this.getListener().onItemSelected(which);
                Dialog dialog = SmartCardPickerDialog.this.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).setNegativeButton(2131820646, this).create();
    }

    @Override
    public final int getDialogCode() {
        return 58;
    }

    @Override
    public final boolean isCancelable() {
        return true;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
