/*
 * Shows a cancelable dialog with a code field. When the positive button is pressed with the
 * matching code, it opens a share chooser carrying the text from the ARG_LOG argument.
 * onCreateDialog inflates the layout, finds the send_log_password field and hands it to
 * SendClickListener, which reads that field only at click time. The negative button has no
 * listener, so it only closes the dialog.
 */
package o;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

public final class PushEvent extends BaseDialogFragment {

    final class SendClickListener implements DialogInterface.OnClickListener {
        private final TextView password;
        private final PushEvent fragment;

        SendClickListener(PushEvent pushEvent, TextView textView) {
            fragment = pushEvent;
            password = textView;
        }

        @Override // android.content.DialogInterface.OnClickListener
        public final void onClick(DialogInterface dialogInterface, int i) {
            // The log is only shared when the entered code matches.
            if ("2663".equals(password.getText().toString())) {
                // This needs the fragment to have been created with arguments; if the ARG_LOG key
                // is missing, the text extra is null.
                String string = this.fragment.getArguments().getString("ARG_LOG");
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/html");
                intent.putExtra("android.intent.extra.SUBJECT", this.fragment.getString(2131821068));
                intent.putExtra("android.intent.extra.TEXT", string);
                this.fragment.startActivity(Intent.createChooser(intent, this.fragment.getString(2131821287)));
            }
        }
    }

    @Override
    public final int getDialogId() {
        return 41;
    }

    @Override
    public final boolean isCancelable() {
        return true;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        View inflate = getActivity().getLayoutInflater().inflate(2131558492, null);
        TextView textView = (TextView) inflate.findViewById(com.ixdebex.mobiletr.R.id.send_log_password);
        // API 21 and above get the Material light alert theme, and older devices fall back to the
        // Holo dialog theme.
        ContextThemeWrapper contextThemeWrapper = Build.VERSION.SDK_INT >= 21 ? new ContextThemeWrapper(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert) : new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Dialog);
        AlertDialog create = new AlertDialog.Builder(contextThemeWrapper).setTitle(2131821287).setView(inflate).setPositiveButton(2131821284, new SendClickListener(this, textView)).setNegativeButton(2131820646, null).create();
        create.getWindow().setSoftInputMode(4);
        return create;
    }
}
