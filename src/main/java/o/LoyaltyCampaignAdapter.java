/*
 * Displays a loyalty campaign's actions in a RecyclerView as transaction rows, with an extra
 * product-info header row at position 0 when the campaign type is CP. The campaign type is read on
 * every call and drives the item count, the view type, the position mapping and which columns a
 * row shows. CP rows show a signed money amount, A and RP rows show a signed item count, and any
 * other type shows neither. getItemCount, getItemViewType and getAction must agree on the header
 * offset, because onCreateViewHolder and onBindViewHolder cast holders by view type.
 */
package o;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.loyalty.Action;
import com.ixdebex.model.loyalty.Action.Sign;
import com.ixdebex.model.loyalty.Campaign;
import com.ixdebex.model.loyalty.Campaign.Type;

public final class LoyaltyCampaignAdapter extends BaseListAdapter {
    /**
     * Its type is checked on every count, view-type lookup and bind, so the rows follow whatever
     * type it reports at that moment.
     */
    private final Campaign campaign;
    /**
     * Resolves the header label and the per-type transaction labels.
     */
    private final Resources resources;

    /**
     * Holds the header row's views; only the label shows, because the divider is hidden when the
     * holder is built and the value view is hidden on each bind.
     */
    static final class ProductInfoHolder extends ItemViewHolder {
        TextView labelView;
        private View mDivider;
        TextView valueView;

        ProductInfoHolder(View view) {
            super(view);
            this.mDivider = view.findViewById(R.id.loyaltyCampaignProductInfoDivider);
            this.labelView = (TextView) view.findViewById(R.id.loyalty_campaign_product_info_label);
            this.valueView = (TextView) view.findViewById(R.id.loyalty_campaign_product_info_value);
            // 8 is View.GONE, so the divider takes no space in the header.
            this.mDivider.setVisibility(8);
        }
    }

    /**
     * Holds one transaction row; a bind shows either the money pair (moneySignView,
     * moneyValueView) or the unit pair (unitSignView, unitValueView), depending on the campaign
     * type and on which string is non-empty.
     */
    static final class TransactionHolder extends ItemViewHolder {
        TextView dateView;
        TextView hourView;
        TextView moneySignView;
        TextView moneyValueView;
        TextView typeView;
        TextView unitSignView;
        TextView unitValueView;

        TransactionHolder(View view) {
            super(view);
            this.dateView = (TextView) view.findViewById(R.id.loyalty_transaction_date);
            this.hourView = (TextView) view.findViewById(R.id.loyalty_transaction_hour);
            this.typeView = (TextView) view.findViewById(R.id.loyalty_transaction_type);
            this.moneyValueView = (TextView) view.findViewById(R.id.loyalty_transaction_money_value);
            this.unitValueView = (TextView) view.findViewById(R.id.loyalty_transaction_unit_value);
            this.moneySignView = (TextView) view.findViewById(R.id.loyalty_transaction_money_sign);
            this.unitSignView = (TextView) view.findViewById(R.id.loyalty_transaction_unit_sign);
        }
    }

    /**
     * Both arguments are kept and used on every bind; the campaign also decides whether a header
     * row is counted.
     */
    public LoyaltyCampaignAdapter(Resources resources, Campaign campaign) {
        this.resources = resources;
        this.campaign = campaign;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for any view type other than 0 or 1; getItemViewType only produces those two.
        ItemViewHolder viewHolder = null;
        View inflate;
        switch (viewType) {
            case 0:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558567, viewGroup, false);
                viewHolder = new ProductInfoHolder(inflate);
                break;
            case 1:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558588, viewGroup, false);
                viewHolder = new TransactionHolder(inflate);
                break;
        }
        return viewHolder;
    }

    // CP campaigns show a product info row first, so action positions shift by one.
    private Action getAction(int i) {
        // Example: a CP campaign with three actions has four rows, and position 2 reads base item
        // 1; onBindViewHolder calls this only for transaction rows, never for the header at
        // position 0.
        return (Action) super.getItem(i + ((this.campaign.getType() == Type.CP ? 1 : 0) != 0 ? -1 : 0));
    }

    /**
     * A getItem(i) call on this adapter takes an adapter position and applies the same header
     * offset as getAction.
     */
    @Override
    protected final Object getItem(int i) {
        return getAction(i);
    }

    @Override
    public final int getItemCount() {
        // Example: a CP campaign with three actions gives 4 and any other type gives 3; a CP
        // campaign with no actions still shows its header.
        return super.getItemCount() + (this.campaign.getType() == Type.CP ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int i) {
        // Type 0 is the header and occurs only at position 0 of a CP campaign; every other
        // position, and every position for other types, is a transaction row (1).
        return (this.campaign.getType() == Type.CP) && i == 0 ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int i2;
        // The view type is recomputed here and must match the one used to create the holder, or
        // the casts below would fail.
        switch (getItemViewType(i)) {
            case 0:
                ProductInfoHolder productInfoHolder = (ProductInfoHolder) viewHolder;
                // This is the same total as getItemCount, so count > 1 means at least one action
                // follows the header.
                int count = super.getItemCount() + (this.campaign.getType() == Type.CP ? 1 : 0);
                TextView textView = productInfoHolder.labelView;
                // With no actions the label is set to null, so no text from an earlier bind is
                // left behind.
                textView.setText(count > 1 ? resources.getString(2131821022) : null);
                productInfoHolder.valueView.setVisibility(8);
                return;
            case 1:
                String dateText;
                String stringWithCurrency;
                String itemsString;
                Type type;
                TransactionHolder transactionHolder = (TransactionHolder) viewHolder;
                // Maps the position back past the header when the campaign is CP.
                Action action = getAction(i);
                String hourText = null;
                String typeText = null;
                // Each field falls back to null when there is no action, and that later hides both
                // value pairs.
                if (action != null) {
                    dateText = action.getDate();
                } else {
                    dateText = null;
                }
                if (action != null) {
                    hourText = action.getHour();
                }
                if (action != null) {
                    stringWithCurrency = action.getAmountEuro().toStringWithCurrency();
                } else {
                    stringWithCurrency = null;
                }
                if (action != null) {
                    itemsString = action.getItemsString();
                } else {
                    itemsString = null;
                }
                // The campaign type picks the label, which sign view gets text and colour, and
                // which of the two strings is kept; the other string is set to null so its views
                // are hidden below.
                type = this.campaign.getType();
                switch (type) {
                    case A:
                        if (action != null) {
                            // The label resource depends on whether the action's sign is NEG; any
                            // other sign uses the second label.
                            typeText = this.resources.getString(action.getSign() == Sign.NEG ? 2131821387 : 2131821312);
                        }
                        if (action != null) {
                            if (action.getSign() == Sign.NEG) {
                                // Negative actions get a minus in lightishRed_text; other actions
                                // get a plus in apple_text.
                                transactionHolder.unitSignView.setText("-");
                                transactionHolder.unitSignView.setTextColor(ContextCompat.getColor(transactionHolder.itemView.getContext(), R.color.lightishRed_text));
                            } else {
                                transactionHolder.unitSignView.setText("+");
                                transactionHolder.unitSignView.setTextColor(ContextCompat.getColor(transactionHolder.itemView.getContext(), R.color.apple_text));
                            }
                        }
                        // A campaigns show units only, so the money string is dropped.
                        stringWithCurrency = null;
                        break;
                    case CP:
                        if (action != null) {
                            typeText = this.resources.getString(action.getSign() == Sign.NEG ? 2131820678 : 2131821202);
                        }
                        if (action != null) {
                            // CP campaigns put the sign on the money column instead of the unit
                            // column.
                            if (action.getSign() == Sign.NEG) {
                                transactionHolder.moneySignView.setText("-");
                                transactionHolder.moneySignView.setTextColor(ContextCompat.getColor(transactionHolder.itemView.getContext(), R.color.lightishRed_text));
                            } else {
                                transactionHolder.moneySignView.setText("+");
                                transactionHolder.moneySignView.setTextColor(ContextCompat.getColor(transactionHolder.itemView.getContext(), R.color.apple_text));
                            }
                        }
                        // CP campaigns show money only. Example: a NEG action gets a red '-'
                        // before its amount, and both unit views are hidden.
                        itemsString = null;
                        break;
                    case RP:
                        if (action != null) {
                            typeText = this.resources.getString(action.getSign() == Sign.NEG ? 2131820624 : 2131821164);
                        }
                        if (action != null) {
                            if (action.getSign() == Sign.NEG) {
                                transactionHolder.unitSignView.setText("-");
                                transactionHolder.unitSignView.setTextColor(ContextCompat.getColor(transactionHolder.itemView.getContext(), R.color.lightishRed_text));
                            } else {
                                transactionHolder.unitSignView.setText("+");
                                transactionHolder.unitSignView.setTextColor(ContextCompat.getColor(transactionHolder.itemView.getContext(), R.color.apple_text));
                            }
                        }
                        // RP works like A: signed units and no money.
                        stringWithCurrency = null;
                        break;
                    default:
                        // Any other type shows neither pair; only the date, the hour and a null
                        // type label are set.
                        stringWithCurrency = null;
                        itemsString = null;
                        break;
                }
                // Every text view is set on each bind, even to null, so recycled holders never
                // keep values from an earlier row.
                TextView textView2 = transactionHolder.dateView;
                textView2.setText(dateText);
                textView2 = transactionHolder.hourView;
                textView2.setText(hourText);
                textView2 = transactionHolder.typeView;
                textView2.setText(typeText);
                textView2 = transactionHolder.moneyValueView;
                textView2.setText(stringWithCurrency);
                textView2 = transactionHolder.unitValueView;
                textView2.setText(itemsString);
                textView2 = transactionHolder.moneyValueView;
                // The money value and the money sign follow one rule: they are shown (0,
                // View.VISIBLE) only when the amount string is non-empty, and are otherwise gone
                // (8).
                if (TextUtils.isEmpty(stringWithCurrency)) {
                    i2 = 8;
                } else {
                    i2 = 0;
                }
                textView2.setVisibility(i2);
                textView2 = transactionHolder.unitValueView;
                // The unit views follow itemsString in the same way. Sign text is written only
                // when an action exists, but with no action both strings are null, so the signs
                // are hidden anyway.
                if (TextUtils.isEmpty(itemsString)) {
                    i2 = 8;
                } else {
                    i2 = 0;
                }
                textView2.setVisibility(i2);
                textView2 = transactionHolder.moneySignView;
                if (TextUtils.isEmpty(stringWithCurrency)) {
                    i2 = 8;
                } else {
                    i2 = 0;
                }
                textView2.setVisibility(i2);
                textView2 = transactionHolder.unitSignView;
                if (TextUtils.isEmpty(itemsString)) {
                    i2 = 8;
                } else {
                    i2 = 0;
                }
                textView2.setVisibility(i2);
                return;
            default:
                return;
        }
    }
}
