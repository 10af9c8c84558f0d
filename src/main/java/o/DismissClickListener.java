/*
 * On click, dismisses the prompt fragment's dialog if it has one, then reports false to the
 * fragment's result listener. The listener is told even when the dialog is null.
 */
package o;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    private PromptDialog dialogFragment;

    public DismissClickListener(PromptDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(View view) {
        BasePromptDialog fragment = this.dialogFragment;
        getIdEmettitoreCarta.notify(fragment, "this$0");
        Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        fragment.getResultListener().onResult(false);
    }
}
