/*
 * Binds a list of wallets to RecyclerView rows. Each row shows its wallet's campaign name and
 * place, and a tap on a row hands that row's wallet to the handler given at construction. The row
 * count and each bind read the public list directly, so the list has to match what the adapter was
 * last told.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.loyalty.Wallet;

import java.util.ArrayList;

/**
 * The loyalty card's programmes: one row a wallet, its campaign's name and place; a tap goes to
 * the handler. The screen sets `wallets` and tells the adapter.
 */
public final class LoyaltyWalletsAdapter extends RecyclerView.Adapter<LoyaltyWalletsAdapter.WalletHolder> {
    public ArrayList<Wallet> wallets = new ArrayList<>();
    private final WalletItemHandler handler;

    public LoyaltyWalletsAdapter(WalletItemHandler handler) {
        this.handler = handler;
    }

    static final class WalletHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView placeView;

        WalletHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.loyalty_wallet_name);
            this.placeView = (TextView) view.findViewById(R.id.loyalty_wallet_place);
        }
    }

    @Override
    public final WalletHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the parent supply layout parameters while
        // RecyclerView adds the row itself.
        return new WalletHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loyalty_wallet, parent, false));
    }

    @Override
    public final void onBindViewHolder(WalletHolder holder, int position) {
        // Final so the click listener below can capture this position's wallet.
        final Wallet wallet = this.wallets.get(position);
        // A wallet with no campaign leaves both texts empty, which also clears the old text of a
        // recycled row.
        holder.nameView.setText(wallet.getCampaign() != null ? wallet.getCampaign().getName() : null);
        holder.placeView.setText(wallet.getCampaign() != null ? wallet.getCampaign().getRestaurantNameAndAddress() : null);
        // A fresh listener on every bind replaces the one left from the row's earlier wallet, so a
        // recycled row never reports a stale wallet.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.onWalletClicked(wallet);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return this.wallets.size();
    }
}
