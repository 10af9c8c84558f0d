/*
 * A dialog button listener that dismisses its owner fragment's current dialog on any click,
 * whichever button id is passed.
 */
package o;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    private HostDialogFragment dialogOwner;

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        HostDialogFragment owner = this.dialogOwner;
        Dialog currentDialog = owner.getDialog();
        // Dismissal is skipped when the owner has no dialog at that moment.
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    public DialogDismissListener(HostDialogFragment dialogOwner) {
        this.dialogOwner = dialogOwner;
    }
}
