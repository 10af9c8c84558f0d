/*
 * RecyclerView adapter that shows TripAdvisorRestaurant entries as restaurant cards and can add
 * one footer row after them. The footer is not stored among the items: showFooter adds one to the
 * base adapter's count, getItemViewType maps the last position to type 1 while it is set, and
 * onCreateViewHolder and onBindViewHolder switch on that type. setShowFooter has to be used to
 * make the footer appear or vanish, because it sends the insert or remove notification itself. Row
 * clicks are mapped back to items by position and passed to the listener given at construction.
 */
package app;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.restaurant.Restaurant;
import com.ixdebex.model.tripadvisor.TripAdvisorRestaurant;

import java.util.Locale;

public final class RestaurantAdapter extends o.BaseListAdapter {
    /**
     * Receives the item behind a tapped restaurant row; it may be null, and then clicks are
     * ignored.
     */
    private final OnRestaurantClickListener listener;
    /**
     * Used only to resolve the review-count plural string.
     */
    private final Resources resources;
    /**
     * When true, one footer row follows the items; change it only through setShowFooter so that
     * RecyclerView gets notified.
     */
    private boolean showFooter = false;

    public interface OnRestaurantClickListener {
        void onRestaurantClick(TripAdvisorRestaurant tripAdvisorRestaurant);
    }

    abstract static class BaseViewHolder extends o.BaseListAdapter.BaseViewHolder {
        BaseViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds the views of one restaurant row, looked up once per inflated layout so that binding
     * does not search the view tree again.
     */
    final class RestaurantViewHolder extends BaseViewHolder {
        TextView addressView;
        TextView badge1;
        TextView badge2;
        TextView badge3;
        View badgesContainer;
        View barcodeView;
        View cardImage;
        View cardImageLabel;
        View contactlessImage;
        View contactlessText;
        TextView distanceText;
        ImageView distanceIcon;
        TextView nameView;
        TextView ratingValue;
        RatingBar ratingBar;
        View qrCodeText;
        TextView tripAdvisorMissingText;
        View tripLayout;

        RestaurantViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.search_item_location_name);
            this.addressView = (TextView) view.findViewById(R.id.search_item_location_address);
            this.distanceText = (TextView) view.findViewById(R.id.search_item_distance_text);
            this.distanceIcon = (ImageView) view.findViewById(R.id.search_item_distance_icon);
            this.ratingValue = (TextView) view.findViewById(R.id.search_item_rating_value);
            this.qrCodeText = view.findViewById(R.id.search_item_qr_code_text);
            this.barcodeView = view.findViewById(R.id.barcodeImageView);
            this.contactlessText = view.findViewById(R.id.search_item_contactless_text);
            this.contactlessImage = view.findViewById(R.id.contactlessImageView);
            this.ratingBar = (RatingBar) view.findViewById(R.id.search_item_rating_bar);
            this.tripLayout = view.findViewById(R.id.search_item_trip_layout);
            this.tripAdvisorMissingText = (TextView) view.findViewById(R.id.dft_msg_w_tripadv_is_missing);
            this.cardImage = view.findViewById(R.id.cardImageView);
            this.cardImageLabel = view.findViewById(R.id.cardImageViewLabel);
            this.badge1 = (TextView) view.findViewById(R.id.badge_1);
            this.badge2 = (TextView) view.findViewById(R.id.badge_2);
            this.badge3 = (TextView) view.findViewById(R.id.badge_3);
            this.badgesContainer = view.findViewById(R.id.containerBody_item_badges);
            // The listener is attached to the whole row once, in the constructor, so a recycled
            // holder keeps a single listener and finds its item at click time instead of capturing
            // a position.
            final RestaurantViewHolder holder = this;
            view.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View v) {
                    RestaurantViewHolder.this.onItemClick(holder, v);
                }
            });
        }

        /**
         * Gets the row's adapter position from its parent RecyclerView, using -1 when the row has
         * no parent, then casts the item at that position and hands it to the listener if one is
         * set.
         */
        private void onItemClick(BaseViewHolder baseViewHolder, View v) {
            int position = -1;
            RecyclerView recyclerView = (RecyclerView) baseViewHolder.itemView.getParent();
            if (recyclerView == null) {
                position = -1;
            } else {
                position = recyclerView.getChildAdapterPosition(baseViewHolder.itemView);
            }
            TripAdvisorRestaurant item = (TripAdvisorRestaurant) adapter().getItem(position);
            if (adapter().listener != null) {
                adapter().listener.onRestaurantClick(item);
            }
        }

        final RestaurantAdapter adapter() {
            return RestaurantAdapter.this;
        }
    }

    public RestaurantAdapter(Resources resources, OnRestaurantClickListener listener) {
        this.resources = resources;
        this.listener = listener;
    }

    /**
     * Turns the footer on or off and notifies RecyclerView only when the value really changes, so
     * repeated calls with the same value do nothing.
     */
    public final void setShowFooter(boolean show, final RecyclerView recyclerView) {
        boolean wasShown = this.showFooter;
        this.showFooter = show;
        if (wasShown != show) {
            // The footer's slot is the base item count: with 5 items it is inserted at, or removed
            // from, index 5.
            int index = super.getItemCount();
            if (this.showFooter) {
                notifyItemRangeInserted(index, 1);
                // The scroll is posted so that it runs after the insertion, when getItemCount
                // already includes the footer; with 5 items it scrolls to position 5.
                recyclerView.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        recyclerView.smoothScrollToPosition(RestaurantAdapter.this.getItemCount() - 1);
                    }
                });
                return;
            }
            // Hiding uses the same index, which is where the footer was.
            notifyItemRangeRemoved(index, 1);
        }
    }

    @Override
    public final int getItemCount() {
        // Base item count plus one while the footer is shown.
        return super.getItemCount() + (this.showFooter ? 1 : 0);
    }

    // The last position is the footer while it is shown
    @Override
    public final int getItemViewType(int index) {
        // Example: with 5 items and the footer shown the total is 6, so index 5 gives type 1 and
        // indexes 0 to 4 give 0; with the footer hidden every index gives 0.
        return (index < ((super.getItemCount() + (this.showFooter ? 1 : 0)) + (-1)) || !this.showFooter) ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Type 0 inflates a restaurant card and type 1 the footer layout; any other type returns
        // null.
        switch (type) {
            case 0:
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_restaurant, parent, false);
                return new RestaurantViewHolder(root);
            case 1:
                View footerRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repeat, parent, false);
                return new FooterViewHolder(footerRoot);
            default:
                return null;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                // Only type 0 rows reach this point, so the position lies within the base items.
                TripAdvisorRestaurant tripAdvisorRestaurant = (TripAdvisorRestaurant) getItem(position);
                RestaurantViewHolder viewHolder = (RestaurantViewHolder) holder;
                // Only entries with a linked Restaurant get the full card; the rest fall through
                // to the hiding block after this branch.
                if (tripAdvisorRestaurant.getRestaurant() != null) {
                    // Visibility is set back to VISIBLE (0) on every bind because holders are
                    // recycled, and an earlier bind without a restaurant may have set these views
                    // to GONE (8).
                    viewHolder.cardImage.setVisibility(0);
                    viewHolder.cardImageLabel.setVisibility(0);
                    viewHolder.distanceIcon.setVisibility(0);
                    viewHolder.badgesContainer.setVisibility(0);
                    Number numReviews = tripAdvisorRestaurant.getNumReviews();
                    // The rating block needs both a rating and a review count; otherwise it
                    // becomes INVISIBLE (4), keeping its space, and the missing-rating text is
                    // shown in its place.
                    if (tripAdvisorRestaurant.getRating() != null && numReviews != null) {
                        viewHolder.tripLayout.setVisibility(0);
                        viewHolder.tripAdvisorMissingText.setVisibility(8);
                        // The review count selects the plural form and is also passed as the
                        // format argument.
                        viewHolder.ratingValue.setText(this.resources.getQuantityString(R.plurals.trip_advisor_review_plurals, numReviews.intValue(), numReviews));
                        viewHolder.ratingBar.setRating(tripAdvisorRestaurant.getRating().floatValue());
                    } else {
                        viewHolder.tripLayout.setVisibility(4);
                        viewHolder.tripAdvisorMissingText.setVisibility(0);
                    }
                    boolean hasTakeaway = tripAdvisorRestaurant.getRestaurant().hasTakeAway();
                    // Delivery counts when either private or third-party delivery is offered.
                    boolean hasDelivery = tripAdvisorRestaurant.getRestaurant().hasPrivateDelivery() || tripAdvisorRestaurant.getRestaurant().hasThirdpartyDelivery();
                    boolean hasPromo = tripAdvisorRestaurant.getRestaurant().isPromo();
                    // The number of visible badges equals the number of true flags: badge1 for at
                    // least one, badge2 for at least two, badge3 only when all three hold.
                    viewHolder.badge1.setVisibility((hasTakeaway || hasDelivery || hasPromo) ? 0 : 8);
                    viewHolder.badge2.setVisibility(((hasTakeaway && (hasDelivery || hasPromo)) || (hasDelivery && hasPromo)) ? 0 : 8);
                    viewHolder.badge3.setVisibility((hasTakeaway && hasDelivery && hasPromo) ? 0 : 8);
                    // Badges are filled left to right in the order delivery, takeaway, promo,
                    // skipping false flags; with takeaway and promo only, badge1 reads Takeaway,
                    // badge2 reads Promo and badge3 is gone.
                    if (hasDelivery) {
                        viewHolder.badge1.setText("Delivery");
                        viewHolder.badge1.setBackgroundResource(R.drawable.shape_square_button_delivery);
                        viewHolder.badge1.setTextColor(viewHolder.badge1.getContext().getResources().getColor(R.color.delivery_text));
                        if (hasTakeaway) {
                            viewHolder.badge2.setText("Takeaway");
                            viewHolder.badge2.setBackgroundResource(R.drawable.shape_square_button_takeaway);
                            viewHolder.badge2.setTextColor(viewHolder.badge2.getContext().getResources().getColor(R.color.takeAway_text));
                            if (hasPromo) {
                                viewHolder.badge3.setText("Promo");
                                viewHolder.badge3.setBackgroundResource(R.drawable.shape_square_button_promo);
                                viewHolder.badge3.setTextColor(viewHolder.badge3.getContext().getResources().getColor(R.color.promo_text));
                            }
                        } else if (hasPromo) {
                            viewHolder.badge2.setText("Promo");
                            viewHolder.badge2.setBackgroundResource(R.drawable.shape_square_button_promo);
                            viewHolder.badge2.setTextColor(viewHolder.badge2.getContext().getResources().getColor(R.color.promo_text));
                        }
                    } else if (hasTakeaway) {
                        viewHolder.badge1.setText("Takeaway");
                        viewHolder.badge1.setBackgroundResource(R.drawable.shape_square_button_takeaway);
                        viewHolder.badge1.setTextColor(viewHolder.badge1.getContext().getResources().getColor(R.color.takeAway_text));
                        if (hasPromo) {
                            viewHolder.badge2.setText("Promo");
                            viewHolder.badge2.setBackgroundResource(R.drawable.shape_square_button_promo);
                            viewHolder.badge2.setTextColor(viewHolder.badge2.getContext().getResources().getColor(R.color.promo_text));
                        }
                    } else if (hasPromo) {
                        viewHolder.badge1.setText("Promo");
                        viewHolder.badge1.setBackgroundResource(R.drawable.shape_square_button_promo);
                        viewHolder.badge1.setTextColor(viewHolder.badge1.getContext().getResources().getColor(R.color.promo_text));
                    }
                    Restaurant restaurant = tripAdvisorRestaurant.getRestaurant();
                    // The name is lower-cased with Italian locale rules before it is passed to the
                    // formatter.
                    viewHolder.nameView.setText(o.TextFormatter.format(restaurant.getName().toLowerCase(Locale.ITALIAN)));
                    String addressWithCity = o.TextFormatter.format(restaurant.getAddressAndCity());
                    viewHolder.addressView.setText(addressWithCity);
                    // Contactless text and icon are shown together, and only when NFC payment is
                    // enabled.
                    if (!restaurant.isNfcPaymenEnabled()) {
                        viewHolder.contactlessText.setVisibility(8);
                        viewHolder.contactlessImage.setVisibility(8);
                    } else {
                        viewHolder.contactlessText.setVisibility(0);
                        viewHolder.contactlessImage.setVisibility(0);
                    }
                    // The QR text and barcode view follow the remote payment flag in the same way.
                    if (!restaurant.isRemotePaymentEnabled()) {
                        viewHolder.qrCodeText.setVisibility(8);
                        viewHolder.barcodeView.setVisibility(8);
                    } else {
                        viewHolder.qrCodeText.setVisibility(0);
                        viewHolder.barcodeView.setVisibility(0);
                    }
                    // The distance string is parsed as a whole number of meters; a value that is
                    // not an integer throws NumberFormatException here.
                    int distanceToRestaurant = Integer.parseInt(tripAdvisorRestaurant.getDistance());
                    // Below 2000 the original string is shown with an m suffix, such as 850 m;
                    // from 2000 up it is divided by 1000 and printed with two decimals, so 2500
                    // becomes 2.50 Km, using the default locale's decimal separator.
                    if (distanceToRestaurant < 2000) {
                        viewHolder.distanceIcon.setBackgroundResource(R.drawable.man);
                        viewHolder.distanceText.setText(String.format("%s m", tripAdvisorRestaurant.getDistance()));
                        return;
                    } else {
                        viewHolder.distanceIcon.setBackgroundResource(R.drawable.man);
                        TextView textView = viewHolder.distanceText;
                        StringBuilder sb = new StringBuilder();
                        float meters = distanceToRestaurant;
                        float kilometers = meters / 1000.0f;
                        sb.append(String.format("%.2f", Float.valueOf(kilometers)));
                        sb.append(" Km");
                        textView.setText(sb.toString());
                        return;
                    }
                }
                // Without a Restaurant the card, payment, rating, distance icon and badge views
                // are set to GONE; name, address and distance text are not set in this path.
                viewHolder.cardImage.setVisibility(8);
                viewHolder.cardImageLabel.setVisibility(8);
                viewHolder.contactlessText.setVisibility(8);
                viewHolder.contactlessImage.setVisibility(8);
                viewHolder.qrCodeText.setVisibility(8);
                viewHolder.barcodeView.setVisibility(8);
                viewHolder.tripLayout.setVisibility(8);
                viewHolder.distanceIcon.setVisibility(8);
                viewHolder.badgesContainer.setVisibility(8);
                return;
            // The footer row has nothing to bind.
            case 1:
                return;
            default:
                return;
        }
    }

    /**
     * Holder for the footer row; it adds no views and no click handling.
     */
    final class FooterViewHolder extends BaseViewHolder {
        FooterViewHolder(View view) {
            super(view);
        }
    }
}
