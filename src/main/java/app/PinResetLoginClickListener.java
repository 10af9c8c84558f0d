package app;

import android.app.Dialog;
import android.view.View;

/**
 * The reset dialog's log-in button: the dialog closes and the login screen (63) opens, where
 * the user signs in again to set a new PIN.
 */
public final class PinResetLoginClickListener implements View.OnClickListener {
    private final PinResetDialogFragment dialogFragment;

    public PinResetLoginClickListener(PinResetDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = dialogFragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        dialogFragment.getListener().showSection(63, false);
    }
}
