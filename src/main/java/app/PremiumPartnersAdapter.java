/*
 * Binds one card per premium partner, with its title, description and a background colour chosen
 * for the current night mode. A tap on a card passes that partner to the listener. The list is
 * held as given and read on each bind, so it has to stay in step with the notifications sent to
 * the adapter.
 */
package app;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.premiumpartners.ContentsPremiumPartner;

import java.util.List;

/**
 * The home screen's row of premium partners: one card per partner of the premiumpartners
 * payload, coloured for the current night mode; a tap goes to the click listener.
 */
public final class PremiumPartnersAdapter extends RecyclerView.Adapter<PremiumPartnersAdapter.Holder> {

    public interface OnPartnerClickListener {
        void onPartnerClick(ContentsPremiumPartner contentsPremiumPartner);
    }

    private final Context context;
    /**
     * Public and not copied, so a caller can read or change the list the adapter shows.
     */
    public final List<ContentsPremiumPartner> partners;
    private final OnPartnerClickListener listener;

    public PremiumPartnersAdapter(Context context, List<ContentsPremiumPartner> partners, OnPartnerClickListener listener) {
        this.context = context;
        this.partners = partners;
        this.listener = listener;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            description = view.findViewById(R.id.description);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_premium_partner, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ContentsPremiumPartner partner = partners.get(position);
        holder.title.setText(partner.getTitle());
        holder.description.setText(partner.getDescription());
        // Night mode is read from the context's configuration on every bind: with the night bits
        // set to UI_MODE_NIGHT_YES the dark colour is used, otherwise the light one.
        boolean dark = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        String color = dark ? partner.getBackgroundColorDark() : partner.getBackgroundColorLight();
        // A null or empty colour leaves the card's background unchanged. A string that
        // Color.parseColor cannot read, such as "blue-ish", makes it throw
        // IllegalArgumentException.
        if (color != null && !color.isEmpty()) {
            holder.itemView.setBackgroundColor(Color.parseColor(color));
        }
        // The lambda captures this position's partner, so a tap reports the partner bound last,
        // not whatever sits at that index later.
        holder.itemView.setOnClickListener(v -> listener.onPartnerClick(partner));
    }

    @Override
    public int getItemCount() {
        return partners.size();
    }
}
