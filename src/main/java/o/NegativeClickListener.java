package o;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * The negative button of a message dialog: it only closes the dialog.
 */
public final class NegativeClickListener implements DialogInterface.OnClickListener {
    private final MessageDialogFragment fragment;

    public NegativeClickListener(MessageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
