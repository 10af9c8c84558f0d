package o;

import com.ixdebex.model.loyalty.Wallet;

/**
 * A tap on a programme of the list: opens its campaign (20) with the wallet.
 */
public final class WalletItemHandler {
    private final LoyaltyCampaignsFragment fragment;

    public WalletItemHandler(LoyaltyCampaignsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onWalletClicked(Wallet wallet) {
        this.fragment.getListener().showSection(20, true, wallet);
    }
}
