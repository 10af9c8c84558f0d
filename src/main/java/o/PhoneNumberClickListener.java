package o;

import android.view.View;

import com.ixdebex.mobiletr.R;

/**
 * Tracks the tap over the fragment's activity, then asks the fragment's listener for the
 * certify-number dialog (89).
 */
public final class PhoneNumberClickListener implements View.OnClickListener {
    private CellSelectionFragment listener;

    @Override
    public final void onClick(View view) {
        CellSelectionFragment cellSelectionFragment = this.listener;
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        // Creates and registers the tracker on first use, so the instance shown below is not
        // null.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker dialogManager = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(dialogManager);
        dialogManager.trackWithLabels(cellSelectionFragment.getActivity(), cellSelectionFragment.listener, true, "", "", cellSelectionFragment.getResources().getString(R.string.insert_cellNumber), null, "inserisci numero", "impostazioni", "Inserisci il tuo numero", "settings");
        cellSelectionFragment.listener.showSection(89, false);
    }

    public PhoneNumberClickListener(CellSelectionFragment cellSelectionFragment) {
        this.listener = cellSelectionFragment;
    }
}
