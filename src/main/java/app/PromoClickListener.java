package app;

import android.view.View;

import com.ixdebex.model.promozioni.Promozione;
import com.ixdebex.model.restaurant.Restaurant;

/** A tap on the promotion in the map's sheet (38) opens or closes its details, the arrow turning with it. */
final class PromoClickListener implements View.OnClickListener {
    // The sheet hands in its request's callback, the restaurant and the promotion; the tap needs none of them.
    PromoClickListener(DettagliPromoRequest.Callback callback, Restaurant restaurant, Promozione promozione) {
    }

    @Override
    public void onClick(View view) {
        View expanded = view.findViewById(com.ixdebex.mobiletr.R.id.promo_expanded_block);
        boolean open = expanded.getVisibility() != View.VISIBLE;
        expanded.setVisibility(open ? View.VISIBLE : View.GONE);
        view.findViewById(com.ixdebex.mobiletr.R.id.search_promo_arrow).setRotation(open ? 180.0F : 0.0F);
    }
}
