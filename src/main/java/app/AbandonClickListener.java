package app;

import android.app.Dialog;
import android.view.View;

/**
 * The abandon button of the confirmation dialog (117): the dialog closes and the flow it guards
 * is left. Opened from Settings, the user goes back there; opened from the set-up after a login,
 * the session the set-up belongs to ends (the host's logout, back to the start).
 */
public final class AbandonClickListener implements View.OnClickListener {
    private final AbandonConfirmDialog dialogFragment;

    public AbandonClickListener(AbandonConfirmDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = dialogFragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (dialogFragment.fromSettings) {
            dialogFragment.getActivity().onBackPressed();
        } else {
            dialogFragment.getListener().logout();
        }
    }
}
