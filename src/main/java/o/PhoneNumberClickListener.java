package o;

import android.view.View;

import com.ixdebex.mobiletr.R;

/**
 * Opens the phone-number dialog over the fragment's activity, then notifies the fragment's
 * listener.
 */
public final class PhoneNumberClickListener implements View.OnClickListener {
    private CellSelectionFragment listener;

    @Override
    public final void onClick(View view) {
        CellSelectionFragment cellSelectionFragment = this.listener;
        DialogManager.Companion companion = DialogManager.Companion;
        // Creates and registers a DialogManager on first use, so the instance shown below is not
        // null.
        if (DialogManager.getInstance() == null) {
            DialogManager.setInstance(new DialogManager());
        }
        DialogManager dialogManager = DialogManager.getInstance();
        NullChecks.checkNotNull(dialogManager);
        dialogManager.show(cellSelectionFragment.getActivity(), cellSelectionFragment.listener, true, "", "", cellSelectionFragment.getResources().getString(R.string.insert_cellNumber), null, "inserisci numero", "impostazioni", "Inserisci il tuo numero", "settings");
        cellSelectionFragment.listener.showSection(89, false);
    }

    public PhoneNumberClickListener(CellSelectionFragment cellSelectionFragment) {
        this.listener = cellSelectionFragment;
    }
}
