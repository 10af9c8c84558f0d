/*
 * A click on the loyalty barcode screen asks that screen's host to show section 21, passing true
 * as the second argument.
 */
package o;

import android.view.View;

/**
 * The loyalty barcode's button: opens the card's programmes (21).
 */
public final class CampaignsClickListener implements View.OnClickListener {
    private final LoyaltyBarcodeFragment fragment;

    public CampaignsClickListener(LoyaltyBarcodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getListener().showSection(21, true);
    }
}
