/*
 * Asks the user to confirm removing a saved favorite restaurant. When the dialog is built, it
 * finds the favorite in the listener's store by the current username and by the latitude and
 * longitude arguments. The restaurant's name is substituted into the message. The positive button
 * deletes that favorite and calls the listener's onResult only when the delete reports at least
 * one affected entry. The negative button goes to this fragment's own onClick, which dismisses the
 * dialog.
 */
package o;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import com.ixdebex.model.restaurant.Restaurant;

public final class RestaurantDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {
    @Override // android.app.DialogFragment
    public final Dialog onCreateDialog(Bundle bundle) {
        ContextThemeWrapper contextThemeWrapper;
        if (Build.VERSION.SDK_INT >= 21) {
            contextThemeWrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            contextThemeWrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Dialog);
        }
        final app.AppDatabase repository = getListener().getFavoritesStore();
        final String userId = SessionPrefs.getUsername(getActivity());
        // The lookup runs once per onCreateDialog call, and the result must be non-null because
        // its name is read right away.
        final Restaurant restaurant = repository.getFavorite(userId, getArguments().getString("ARG_LATITUDINE"), getArguments().getString("ARG_LONGITUDINE"));
        return new AlertDialog.Builder(contextThemeWrapper).setTitle(2131820838).setMessage(getResources().getString(2131820837).replace("$restaurantName", restaurant.getName())).setPositiveButton(2131820836, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int which) {
                // A count of zero means nothing was removed, so the listener is not notified.
                if (repository.deleteFavorite(userId, restaurant) > 0) {
                    RestaurantDialogFragment.this.getListener().onResult();
                }
            }
        }).setNegativeButton(2131820646, this).create();
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    @Override // o.BaseDialogFragment
    public final int getDialogId() {
        return 6;
    }

    @Override // android.app.DialogFragment
    public final boolean isCancelable() {
        return true;
    }
}
