/*
 * Shows a single-choice list of transaction filters with the current one preselected. Picking an
 * item passes that filter to the listener from getListener and closes the dialog, while the
 * negative button only closes it. newInstance stores the filter in the arguments under a fixed
 * key, and onCreateDialog reads it back from there.
 */
package ui;

import o.BaseDialogFragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.ixdebex.model.session.balance.TransactionsFilter;

public final class TransactionsFilterDialog extends BaseDialogFragment implements DialogInterface.OnClickListener {
    public static TransactionsFilterDialog newInstance(TransactionsFilter transactionsFilter) {
        TransactionsFilterDialog dialog = new TransactionsFilterDialog();
        dialog.getArguments().putSerializable("ARG_TRANSACTIONS_FILTER", transactionsFilter);
        return dialog;
    }

    @Override
    public final boolean isCancelable() {
        return true;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        ContextThemeWrapper contextThemeWrapper;
        // The preselected index is the filter's ordinal, and the click handler maps the tapped
        // position back through valueOf, so list positions are treated as filter positions.
        int checkedItem = ((TransactionsFilter) getArguments().getSerializable("ARG_TRANSACTIONS_FILTER")).ordinal();
        final TransactionsFilterDialog owner = this;
        // API 21 and above get the Material alert theme, and older versions get Holo.
        if (Build.VERSION.SDK_INT >= 21) {
            contextThemeWrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            contextThemeWrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Dialog);
        }
        return new AlertDialog.Builder(contextThemeWrapper).setTitle(2131821358).setSingleChoiceItems(2130903049, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                TransactionsFilter valueOf = TransactionsFilter.valueOf(i);
                owner.getListener().applyTransactionsFilter(valueOf);
                // getDialog can return null, so dismissal is guarded.
                Dialog dialog = owner.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).setNegativeButton(2131820646, this).create();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Cancelling leaves the filter unchanged and notifies no listener.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final int getDialogId() {
        return 48;
    }
}
