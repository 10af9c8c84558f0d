package o;

import android.app.Dialog;
import android.view.View;

/**
 * The "leave" button of the non-cancelable info dialog (79): the dialog closes and the flow under
 * it is left. Opened from Settings, the user goes back there; otherwise the session the flow
 * belongs to ends (the host's logout, back to the start).
 */
final class AbandonEventClickListener implements View.OnClickListener {
    private final InternalEventFactory fragment;

    AbandonEventClickListener(InternalEventFactory fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (fragment.getArguments().getBoolean("ARG_SETTINGS_FROM_SETTINGS")) {
            fragment.getActivity().onBackPressed();
        } else {
            fragment.getListener().logout();
        }
    }
}
