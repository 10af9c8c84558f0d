/*
 * Closes the owner's dialog when it has one, then passes false to INotificationSideChannel on the
 * object the owner's INotificationSideChannel$Default returns.
 */
package o;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    private createActivationEvent owner;

    public DialogDismissClickListener(createActivationEvent owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.owner.getDialog();
        // getDialog can return null, and the follow-up call still runs in that case.
        if (dialog != null) {
            dialog.dismiss();
        }
        this.owner.INotificationSideChannel$Default().INotificationSideChannel(false);
    }
}
