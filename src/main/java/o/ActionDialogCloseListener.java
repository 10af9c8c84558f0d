/*
 * Click handler that closes an ActionDialogFragment and then asks the hosting MainView to show a
 * section. The fragment's skipBackStackPop flag picks the route: either a plain dismiss, or a
 * dismiss plus an immediate back-stack pop.
 */
package o;

import android.app.Dialog;
import android.view.View;

public final class ActionDialogCloseListener implements View.OnClickListener {
    private ActionDialogFragment fragment;

    public ActionDialogCloseListener(ActionDialogFragment dialogFragment) {
        fragment = dialogFragment;
    }

    public final void onClick(View view) {
        ActionDialogFragment dialogFragment = fragment;
        // When set, the dialog only closes; otherwise the previous screen is popped too
        if (Checks.areEqual(dialogFragment.skipBackStackPop, Boolean.TRUE)) {
            Dialog dialog = dialogFragment.getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
            // A plain dismiss leads to section 42, while the pop route below leads to section 109;
            // both pass false and no extra arguments.
            dialogFragment.getListener().showSection(42, false, new Object[0]);
            return;
        }
        Dialog dialog = dialogFragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        // The pop runs immediately, so the previous entry is already gone when section 109 is
        // requested.
        dialogFragment.getFragmentManager().popBackStackImmediate();
        dialogFragment.getListener().showSection(109, false, new Object[0]);
    }
}
