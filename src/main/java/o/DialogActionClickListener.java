package o;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class DialogActionClickListener implements DialogInterface.OnClickListener {
    private getRequestFactoryForName fragment;

    public DialogActionClickListener(getRequestFactoryForName fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        getRequestFactoryForName fragment = this.fragment;
        // Both flags together take this branch, so the next two branches handle each flag alone.
        if (fragment.getArguments().getBoolean("ARG_GO_BACK", false) && fragment.getArguments().getBoolean("ARG_CLOSE_APP", false)) {
            fragment.cancelAll();
            fragment.INotificationSideChannel$Default().search();
        } else if (fragment.getArguments().getBoolean("ARG_GO_BACK", false)) {
            fragment.INotificationSideChannel$Default().search();
        } else if (fragment.getArguments().getBoolean("ARG_CLOSE_APP", false)) {
            fragment.cancelAll();
            fragment.getActivity().finish();
        } else if (fragment.getArguments().getString("ARG_CTA_ACTION", onPersistedStateLoadingFinished.NONE.name()).equals(onPersistedStateLoadingFinished.LOGIN.name())) {
            fragment.INotificationSideChannel$Default().INotificationSideChannel(false);
        } else if (fragment.getArguments().getString("ARG_CTA_ACTION", onPersistedStateLoadingFinished.NONE.name()).equals(onPersistedStateLoadingFinished.WEBSITE_MIGRATE_USER.name())) {
            // A failure to start the activity is ignored, so the dialog still gets dismissed.
            try {
                fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://portal.example/")));
            } catch (Exception e) {
            }
        }
        // Every path, including one where nothing matched, ends here.
        Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
