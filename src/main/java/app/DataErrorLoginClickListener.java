package app;

import android.app.Dialog;
import android.view.View;

/**
 * The data error dialog's (83) new-login button, its only way out: the dialog closes and the
 * login screen (63) opens.
 */
public final class DataErrorLoginClickListener implements View.OnClickListener {
    private final DataErrorDialogFragment dialogFragment;

    public DataErrorLoginClickListener(DataErrorDialogFragment dialogFragment) {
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
