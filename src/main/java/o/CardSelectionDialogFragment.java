/*
 * Builds a themed single-choice alert dialog from a list of smart cards stored in the fragment
 * arguments, using each card's code as an item label. Tapping an item reports its index to the
 * operator banner and then dismisses the dialog. The negative button, and cancelling the dialog,
 * only close it.
 */
package o;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.ixdebex.model.session.user.SmartCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice dialog listing the card codes of the smart cards passed
 * in the fragment arguments.
 */
public final class CardSelectionDialogFragment
        extends BaseDialogFragment
        implements DialogInterface.OnClickListener {

    /**
     * Requires ARG_SOURCES to hold an ArrayList of SmartCard, because the cast and the size() call
     * fail on any other value or on a missing entry.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final CardSelectionDialogFragment fragment = this;
        final ContextThemeWrapper themedContext;

        // Lollipop and later get the Material light alert theme, and older releases fall back to
        // the Holo dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            themedContext = new ContextThemeWrapper(
                    getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            themedContext = new ContextThemeWrapper(
                    getActivity(), android.R.style.Theme_Holo_Dialog);
        }

        final List<SmartCard> supportedCardSources = (ArrayList<SmartCard>) getArguments()
                .getSerializable("ARG_SOURCES");
        final int size = supportedCardSources.size();
        final CharSequence[] sourcesArray = new CharSequence[size];
        // Labels keep the list order, so the index passed to the item click matches the card's
        // position in supportedCardSources; with three cards, tapping the second passes 1.
        for (int i = 0; i < size; i++) {
            SmartCard cardSource = supportedCardSources.get(i);
            sourcesArray[i] = cardSource.getCardCode();
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
        // ARG_SOURCES_CHECKED_INDEX marks the preselected item, and Bundle.getInt yields 0 when
        // the key is absent.
        builder
                .setTitle(getString(2131821304))
                .setSingleChoiceItems(
                        sourcesArray,
                        getArguments().getInt("ARG_SOURCES_CHECKED_INDEX"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // The selection is reported before the dialog is dismissed, and
                                // the null check covers a fragment whose dialog is already gone.
                                fragment.getOperatorBanner().onCardSelected(which);
                                Dialog dialog = fragment.getDialog();
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        })
                .setNegativeButton(2131820646, this);

        final AlertDialog dialog = builder.create();
        return dialog;
    }

    /**
     * Registered only as the negative button's listener, so the button index is not inspected.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // Negative button: dismiss the dialog
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Always true, so back presses and outside touches can close the dialog.
     */
    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public final int getDialogId() {
        return 57;
    }
}
