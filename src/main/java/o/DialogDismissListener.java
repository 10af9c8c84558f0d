/*
 * Click handler that dismisses the dialog of the fragment it was built with, and does nothing
 * while that fragment has no dialog.
 */
package o;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    private InternalEventFactory fragment;

    public DialogDismissListener(InternalEventFactory fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
