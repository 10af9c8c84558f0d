/*
 * Backs a list of a product's smart cards with four row kinds: an optional header at position 0,
 * one row per card, and two fixed footer rows at the end. The constructor builds the card list
 * once from the product, and getCount, getItemViewType, getItem and getView all derive positions
 * from that list's size plus the two trailing footer slots. Card rows show number, domain,
 * optional status and an icon, and taps go to click listener objects that are handed this adapter.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.service.ServiceType;
import com.ixdebex.model.session.user.SmartCard;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class CardListAdapter extends BaseListAdapter
{
    /**
     * Cards in display order, fixed at construction; empty when no product is given or the product
     * is fully mobile.
     */
    private final List<SmartCard> cards;
    /**
     * Package-private rather than private, so other classes in this package can read it.
     */
    final CardActionListener listener;
    private final Resources resources;
    private final boolean hasHeader;
    private final ServiceType serviceType;
    private final Product product;
    /**
     * Maps a card status string to a string resource id; a status absent from the map shows no
     * status text.
     */
    private final Map<String, Integer> statusResIds;
    
    @Override
    public final Object getItem(final int n) {
        return this.getCard(n);
    }
    
    public CardListAdapter(final Context context, final CardActionListener listener, final Product p2, final ServiceType serviceType, final boolean hasHeader, final Map<String, Integer> statusResIds) {
        super(context);
        this.resources = context.getResources();
        this.listener = listener;
        this.serviceType = serviceType;
        this.hasHeader = hasHeader;
        this.statusResIds = statusResIds;
        final List<SmartCard> objects = new LinkedList<SmartCard>();
        this.product = p2;
        // A null product or a fully mobile product leaves the list empty, so only the two footer
        // rows (and possibly the header) appear.
        if (p2 != null && !p2.isFullMobile()) {
            // Only active mobile cards are kept, while every physical card is added regardless of
            // state.
            for (final SmartCard smartCard : p2.getMobileSmartCards()) {
                if (smartCard.isActive()) {
                    objects.add(smartCard);
                }
            }
            objects.addAll(p2.getPhysicalSmartCards());
            // Sorting by SmartCard's natural order and then reversing yields that order
            // descending.
            Collections.sort(objects);
            Collections.reverse(objects);
        }
        this.cards = objects;
    }
    
    // The two trailing positions hold the footer rows and have no card.
    private SmartCard getCard(final int n) {
        // Builds a fresh copy on every call, so each lookup costs time linear in the card count;
        // indexes past the two nulls throw.
        final LinkedList<SmartCard> list = new LinkedList<SmartCard>();
        list.addAll(this.cards);
        list.add(null);
        list.add(null);
        return list.get(n);
    }
    
    @Override
    public final int getCount() {
        // The two extra rows are the footers, so the count is at least 2 even with no cards.
        return this.cards.size() + 1 + 1;
    }
    
    @Override
    public final int getItemViewType(final int n) {
        // With 3 cards the count is 5: position 0 is the header if hasHeader is set, otherwise a
        // card; positions up to 2 are cards, 3 gives type 2 and 4 gives type 3.
        if (n == 0 && this.hasHeader) {
            return 0;
        }
        if (n < this.getCount() - 2) {
            return 1;
        }
        if (n < this.getCount() - 1) {
            return 2;
        }
        return 3;
    }
    
    @Override
    public final int getViewTypeCount() {
        return 4;
    }
    
    @Override
    public final View getView(final int n, View inflate, final ViewGroup viewGroup) {
        final int itemViewType = this.getItemViewType(n);
        // Default status text, kept when status is hidden or the status has no mapped resource.
        final String s = null;
        View.OnClickListener clickListener = null;
        switch (itemViewType) {
            case 0: {
                if (inflate == null) {
                    inflate = this.inflater.inflate(2131558574, viewGroup, false);
                }
                // Set on every bind, so recycled header views also get a listener pointing at this
                // adapter.
                inflate.setOnClickListener(new HeaderClickListener(this));
                break;
            }
            case 1: {
                if (inflate == null) {
                    inflate = this.inflater.inflate(2131558573, viewGroup, false);
                }
                final SmartCard card = this.getCard(n);
                if (card != null) {
                    ((ConstraintLayout)inflate.findViewById(R.id.card)).setBackgroundResource(R.drawable.selector_account_item);
                    final TextView textView = (TextView)inflate.findViewById(R.id.item_card_list_card_number_label);
                    final TextView textView2 = (TextView)inflate.findViewById(R.id.item_card_list_card_number_value);
                    final TextView textView3 = (TextView)inflate.findViewById(R.id.item_card_list_domain_label);
                    final TextView textView4 = (TextView)inflate.findViewById(R.id.item_card_list_domain_value);
                    final View viewById = inflate.findViewById(R.id.item_card_list_status_container);
                    final TextView textView5 = (TextView)inflate.findViewById(R.id.item_card_list_status_value);
                    final ImageView imageView = (ImageView)inflate.findViewById(R.id.item_card_list_icon);
                    final View viewById2 = inflate.findViewById(R.id.item_card_list_arrow);
                    final String cardCode = card.getCardCode();
                    // A card exists only when the constructor got a non-null product, so this
                    // product is not null here.
                    final String circuitCode = this.product.getCircuitCode();
                    final String deviceName = DeviceInfo.getDeviceName(this.context);
                    int i;
                    if (card.isMobile()) {
                        i = 2131821015;
                    }
                    else {
                        i = 2131820654;
                    }
                    textView.setText(i);
                    int j;
                    if (card.isMobile()) {
                        j = 2131820932;
                    }
                    else {
                        j = 2131820819;
                    }
                    textView3.setText(j);
                    textView2.setText((CharSequence)cardCode);
                    String s2 = circuitCode;
                    // Mobile cards show the device name as their domain, physical cards the
                    // product's circuit code.
                    if (card.isMobile()) {
                        s2 = deviceName;
                    }
                    textView4.setText((CharSequence)s2);
                    int visibility;
                    // When the service type shows status, the status block is visible (0) and the
                    // arrow is hidden (8); otherwise the reverse, and the row becomes tappable.
                    if (this.serviceType.showStatus()) {
                        visibility = 0;
                    }
                    else {
                        visibility = 8;
                    }
                    viewById.setVisibility(visibility);
                    String string2 = s;
                    if (this.serviceType.showStatus()) {
                        // The lookup returns null for unknown statuses, which leaves the status
                        // text empty instead of failing.
                        final Integer n2 = this.statusResIds.get(card.getCardStatus());
                        string2 = s;
                        if (n2 != null) {
                            string2 = this.resources.getString((int)n2);
                        }
                    }
                    textView5.setText((CharSequence)string2);
                    // Stays 0 for a card that is neither mobile nor physical, which clears the
                    // icon of a recycled view.
                    int imageResource = 0;
                    if (card.isMobile()) {
                        imageResource = R.drawable.ico_telefono_account;
                    }
                    else if (card.isPhysical()) {
                        imageResource = R.drawable.ic_cardticket;
                    }
                    imageView.setImageResource(imageResource);
                    int visibility2;
                    if (this.serviceType.showStatus()) {
                        visibility2 = 8;
                    }
                    else {
                        visibility2 = 0;
                    }
                    viewById2.setVisibility(visibility2);
                    // In status mode clickListener stays null, and passing null below removes any
                    // listener left on a recycled row.
                    if (!this.serviceType.showStatus()) {
                        clickListener = new CardClickListener(this, card, cardCode);
                    }
                    inflate.setOnClickListener(clickListener);
                    break;
                }
                break;
            }
            case 2: {
                if (inflate == null) {
                    inflate = this.inflater.inflate(2131558575, viewGroup, false);
                    // The divider and listener are set only when the view is newly inflated; a
                    // recycled footer keeps the divider state from when it was created, even if
                    // the card count changed.
                    if (this.cards.size() == 0) {
                        inflate.findViewById(R.id.divider).setVisibility(8);
                    }
                    else {
                        inflate.findViewById(R.id.divider).setVisibility(0);
                    }
                    inflate.setOnClickListener(new FooterClickListener(this));
                    break;
                }
                break;
            }
            case 3: {
                if (inflate == null) {
                    inflate = this.inflater.inflate(2131558576, viewGroup, false);
                    // As with the other footer, the listener is attached only at inflation and
                    // reused by recycled views.
                    inflate.setOnClickListener(new LastItemClickListener(this));
                    break;
                }
                break;
            }
        }
        return inflate;
    }
}
