/*
 * Handles a button press on a message dialog by reading flags from the fragment's arguments and
 * picking one action: go back, close the activity, open login, or open a web page. The flags are
 * checked in a fixed order, so the first match wins and later branches are not considered. After
 * whichever branch runs, the dialog is dismissed if the fragment still has one.
 */
package o;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class DialogActionClickListener implements DialogInterface.OnClickListener {
    private MessageDialogFragment fragment;

    public DialogActionClickListener(MessageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MessageDialogFragment fragment = this.fragment;
        // With both flags set, the fragment is dismissed before search() is called; with only
        // ARG_GO_BACK, search() runs and the dismissal is left to the final step.
        if (fragment.getArguments().getBoolean("ARG_GO_BACK", false) && fragment.getArguments().getBoolean("ARG_CLOSE_APP", false)) {
            fragment.dismiss();
            fragment.getListener().search();
        } else if (fragment.getArguments().getBoolean("ARG_GO_BACK", false)) {
            fragment.getListener().search();
        } else if (fragment.getArguments().getBoolean("ARG_CLOSE_APP", false)) {
            fragment.dismiss();
            fragment.getActivity().finish();
        } else if (fragment.getArguments().getString("ARG_CTA_ACTION", CtaAction.NONE.name()).equals(CtaAction.LOGIN.name())) {
            fragment.getListener().openLogin(false);
        } else if (fragment.getArguments().getString("ARG_CTA_ACTION", CtaAction.NONE.name()).equals(CtaAction.WEBSITE_MIGRATE_USER.name())) {
            // Any failure to start the viewer, such as no activity handling the URL, is swallowed
            // so the dialog still closes.
            try {
                fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://portal.example/")));
            } catch (Exception e) {
            }
        }
        Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
