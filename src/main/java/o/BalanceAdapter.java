/*
 * Turns a card's balance into a flat, mixed list for a RecyclerView. rebuildItems reads the public
 * cardNumber, carnets and cardDetail fields, fills items with header, section, entry, separator
 * and spacer objects, then redraws the list. getItemViewType maps each object's class to one of
 * five view-type codes, onCreateViewHolder inflates the matching layout and holder for that code,
 * and onBindViewHolder copies the item's strings into the holder's views. Callers set the public
 * fields and then call rebuildItems; until then the list is empty. The card header also draws on
 * the product, master data, show flags and status map given to the constructor.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.session.balance.CardDetail;
import com.ixdebex.model.session.balance.TotalForTicketValue;
import com.ixdebex.model.session.card.Carnet;
import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.user.MasterData;
import com.ixdebex.model.session.user.SmartCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BalanceAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder compares against the same
     * values 0 to 4 written as literals, so both places must change together.
     */
    private static final int ITEM_CARD = 0x0;
    private static final int ITEM_ENTRY = 0x1;
    private static final int ITEM_SECTION = 0x2;
    private static final int ITEM_SEPARATOR = 0x3;
    private static final int ITEM_SPACER = 0x4;
    /**
     * Read only by rebuildItems, as are carnets and cardDetail, so a change to any of them shows
     * only after the next rebuild.
     */
    public String cardNumber;
    private final boolean showCardNumber;
    private final boolean showCircuitCode;
    private final boolean showStatus;
    private Context context;
    private final Resources resources;
    /**
     * Maps a card status string to a string resource id; a status with no entry yields no status
     * text.
     */
    private final Map<String, Integer> statusLabels;
    /**
     * Flat display list whose elements are instances of the five item classes below; rebuildItems
     * replaces it as a whole.
     */
    private List<Object> items;
    private final MasterData masterData;
    private final Product product;
    /**
     * When non-null, carnets take precedence over cardDetail for the entry rows, even when the
     * list is empty.
     */
    public List<Carnet> carnets;
    public CardDetail cardDetail;

    /**
     * Starts with an empty item list, so nothing is shown until rebuildItems runs.
     */
    public BalanceAdapter(Context context, Product product, MasterData masterData, boolean showCardNumber, boolean showCircuitCode, boolean showStatus, Map<String, Integer> statusLabels) {

        this.resources = context.getResources();
        this.context = context;
        this.product = product;
        this.masterData = masterData;

        this.showCardNumber = showCardNumber;
        this.showCircuitCode = showCircuitCode;
        this.showStatus = showStatus;

        this.statusLabels = statusLabels;

        this.items = new ArrayList<>();
    }

    /**
     * Header row holding the card number; the number may be null when only cardDetail is set.
     */
    public final class CardItem {
        CardItem(String number) {
            this.number = number;
        }

        /**
         * The card's number
         */
        String number;
    }

    /**
     * One balance row held as three display strings, built either from a carnet or from a
     * per-value total.
     */
    public final class EntryItem {
        EntryItem(Carnet carnet) {
            this.expiration = carnet.getScadenza();
            this.valueEuro = carnet.getValoreEuro().toString();
            Integer buoniDisponibili = carnet.getBuoniDisponibili();
            // A missing count gives null text, which a TextView shows as empty.
            this.tickets = buoniDisponibili != null ? String.valueOf(buoniDisponibili) : null;
        }

        /**
         * available chooses which count goes into tickets: true reads the available count, false
         * the awaiting one, so one total can yield a row in each section.
         */
        EntryItem(TotalForTicketValue totalForTicketValue, boolean available) {
            this.expiration = totalForTicketValue.getExpiration();
            this.valueEuro = totalForTicketValue.getValueEuro().toString();
            try {
                Integer buoniDisponibili = available ? totalForTicketValue.getTicketsAvailableInteger() : totalForTicketValue.getTicketsAwaitingInteger();
                this.tickets = buoniDisponibili != null ? String.valueOf(buoniDisponibili) : null;
            } catch (NumberFormatException ex) {
                this.tickets = null;
            }
        }
        /**
         * Expiration date
         */
        String expiration;
        /**
         * Value in Euro
         */
        String valueEuro;
        /**
         * Amount (number) of tickets
         */
        String tickets;
    }

    public final class SectionItem {
        SectionItem(String title) {
            this.title = title;
        }

        String title;
    }

    /**
     * Separator and spacer carry no data; only their class matters to getItemViewType.
     */
    public final class SeparatorItem {
        SeparatorItem() {
        }
    }

    public final class SpacerItem {
        SpacerItem() {
        }
    }

    /**
     * Inflates one of five layout resources chosen by the view-type code and wraps it in the
     * matching holder; a code outside 0 to 4 returns null.
     */
    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(this.context).inflate(2131558586, parent, false);
            return new CardViewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(this.context).inflate(2131558587, parent, false);
            return new EntryViewHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(this.context).inflate(2131558606, parent, false);
            return new SectionViewHolder(v);
        } else if (viewType == 3) {
            View v = LayoutInflater.from(this.context).inflate(2131558468, parent, false);
            return new SeparatorViewHolder(v);
        } else if (viewType == 4) {
            View v = LayoutInflater.from(this.context).inflate(2131558469, parent, false);
            return new SpacerViewHolder(v);
        }

        return null;
    }

    /**
     * Decides the row kind from the item's class. A CardItem counts as a card row only at position
     * 0, which holds because rebuildItems only ever adds it first; any other object yields -1.
     */
    @Override
    public final int getItemViewType(int position) {

        if (position == 0 && items.get(position) instanceof CardItem) {
            return ITEM_CARD;
        } else if (items.get(position) instanceof EntryItem) {
            return ITEM_ENTRY;
        } else if (items.get(position) instanceof SectionItem) {
            return ITEM_SECTION;
        } else if (items.get(position) instanceof SeparatorItem) {
            return ITEM_SEPARATOR;
        } else if (items.get(position) instanceof SpacerItem) {
            return ITEM_SPACER;
        }

        return -1;
    }

    /**
     * Each branch re-reads the view type and casts the holder, relying on onCreateViewHolder
     * having built the holder for that same type.
     */
    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_CARD) {
            CardViewHolder cardHolder = (CardViewHolder) holder;

            // The card holder looked up its views only when a product was set, so without a
            // product the whole header bind is skipped.
            if (product != null) {
                // Looks up the smart card by the header's number; with no match the label keeps
                // its layout text and the status stays null.
                SmartCard sc = product.getSmartCard(((CardItem) items.get(position)).number);
                String statusLabel = null;
                if (sc != null) {
                    cardHolder.cardNumberLabel.setText(resources.getString(2131821096));
                    statusLabel = getStatusLabel(sc, cardHolder.itemView);
                }
                // Row visibility and every header text are set only when master data exists;
                // otherwise these views are left untouched.
                if (masterData != null) {
                    String registrationNumber = product.getRegistrationNumber();
                    String name = masterData.getName() + " " + masterData.getSurname();

                    // The card number and status rows are hidden here on each bind, while the
                    // circuit code row is hidden once in the holder constructor.
                    cardHolder.cardNumberRow.setVisibility(showCardNumber ? View.VISIBLE : View.GONE);
                    cardHolder.statusRow.setVisibility(showStatus ? View.VISIBLE : View.GONE);
                    if (showCardNumber) {
                        cardHolder.cardNumberView.setText(((CardItem) items.get(position)).number);
                    }
                    if (showCircuitCode) {
                        cardHolder.circuitCodeView.setText(product.getCircuitCode());
                    }
                    if (showStatus) {
                        cardHolder.statusView.setText(statusLabel);
                    }
                    cardHolder.registrationNumberView.setText(registrationNumber);
                    cardHolder.nameView.setText(name);
                }
            }
        } else if (getItemViewType(position) == ITEM_ENTRY) {
            EntryViewHolder entryHolder = (EntryViewHolder) holder;


            entryHolder.expireView.setText(((EntryItem) items.get(position)).expiration);
            entryHolder.valueView.setText(((EntryItem) items.get(position)).valueEuro);
            entryHolder.numberView.setText(((EntryItem) items.get(position)).tickets);

        } else if (getItemViewType(position) == ITEM_SECTION) {
            SectionViewHolder sectionHolder = (SectionViewHolder) holder;

            sectionHolder.titleView.setText(((SectionItem) items.get(position)).title);

        } else if (getItemViewType(position) == ITEM_SEPARATOR) {

        } else if (getItemViewType(position) == ITEM_SPACER) {

        }
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Holds the header's views; every field stays null when the adapter has no product.
     */
    public final class CardViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        TextView circuitCodeView;
        TextView cardNumberView;
        TextView cardNumberLabel;
        TextView statusView;
        TextView registrationNumberView;
        TextView nameView;
        private View circuitCodeRow;
        View cardNumberRow;
        View statusRow;

        public CardViewHolder(View v) {
            super(v);

            // Views are looked up only with a product, the only case in which onBindViewHolder
            // touches them.
            if (BalanceAdapter.this.product != null) {
                this.circuitCodeRow = v.findViewById(R.id.item_list_balance_general_informations_circuit_code_row);
                this.circuitCodeView = v.findViewById(R.id.item_list_balance_general_informations_circuit_code);
                v.findViewById(R.id.item_list_balance_general_informations_circuit_code_label);

                // Hiding this row once per holder is enough because showCircuitCode is final and
                // never changes after construction.
                if (!BalanceAdapter.this.showCircuitCode) {
                    this.circuitCodeRow.setVisibility(View.GONE);
                }

                this.cardNumberRow = v.findViewById(R.id.item_list_balance_general_informations_card_number_row);
                this.cardNumberView = v.findViewById(R.id.item_list_balance_general_informations_card_number);
                this.cardNumberLabel = v.findViewById(R.id.item_list_balance_general_informations_card_number_label);

                this.statusRow = v.findViewById(R.id.item_list_balance_general_informations_status_row);
                this.statusView = v.findViewById(R.id.item_list_balance_general_informations_status);

                this.registrationNumberView = v.findViewById(R.id.item_list_balance_general_informations_registration_number);
                this.nameView = v.findViewById(R.id.item_list_balance_general_informations_name);
            }
        }
    }

    public final class EntryViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

        TextView expireView;
        TextView valueView;
        TextView numberView;

        /**
         * The two fixed labels are filled once per holder, not per bind: one resource string
         * followed by the euro sign, padded with spaces, and another resource string followed by a
         * space.
         */
        public EntryViewHolder(View v) {
            super(v);

            this.expireView = v.findViewById(R.id.item_balance_expire);
            this.valueView = v.findViewById(R.id.item_balance_value);
            this.numberView = v.findViewById(R.id.item_balance_number);
            TextView item_balance_from_euro = v.findViewById(R.id.item_balance_value_from_euro);
            item_balance_from_euro.setText(String.format(" %s %s ", context.getResources().getString(2131820779), "\u20ac"));
            TextView item_balance_value_expired = v.findViewById(R.id.item_balance_value_expired);
            item_balance_value_expired.setText(String.format("%s ", context.getResources().getString(2131821229)));
        }
    }

    public final class SectionViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        TextView titleView;

        SectionViewHolder(View v) {
            super(v);
            this.titleView = v.findViewById(R.id.balance_section_title);
        }
    }

    public final class SeparatorViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        SeparatorViewHolder(View v) {
            super(v);
        }
    }

    public final class SpacerViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        SpacerViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Rebuilds the list items from the card number, the carnets or the card detail and refreshes the list.
     */
    public final void rebuildItems() {
        // Starts from a fresh list, so every call fully replaces the previous content.
        items = null;
        items = new ArrayList<>();

        // The header and its separator appear whenever there is a number or a card detail, so the
        // header's number may be null.
        if (cardNumber != null || cardDetail != null) {
            CardItem cardItem = new CardItem(cardNumber);
            items.add(cardItem);

            SeparatorItem separatorItem = new SeparatorItem();
            items.add(separatorItem);
        }

        // Carnets win over cardDetail: a non-null carnet list, even an empty one, means no totals
        // are shown.
        if (carnets != null) {
            if (carnets.size() > 0) {
                SectionItem sectionItem = new SectionItem(resources.getString(2131821215).toUpperCase());
                items.add(sectionItem);

                // Spacers go between carnets and a separator after the last, e.g. three carnets
                // give Section, Entry, Spacer, Entry, Spacer, Entry, Separator.
                for (int i = 0; i < carnets.size(); i++) {
                    EntryItem entryItem = new EntryItem(carnets.get(i));
                    items.add(entryItem);

                    if (i < carnets.size() - 1) {
                        SpacerItem spacerItem = new SpacerItem();
                        items.add(spacerItem);
                    }

                    if (i == carnets.size() - 1) {
                        SeparatorItem separatorItem2 = new SeparatorItem();
                        items.add(separatorItem2);
                    }
                }
            }
        } else if (cardDetail != null) {
            List<TotalForTicketValue> totalsForTicketValue = cardDetail.getTotalsForTicketValue();

            // Two passes over the same totals: first the available counts under one section title,
            // then the awaiting counts under another, each title added just before its first
            // positive count.
            if (totalsForTicketValue != null && totalsForTicketValue.size() > 0) {
                boolean hasAvailable = false;
                for (int i = 0; i < totalsForTicketValue.size(); i++) {
                    Number ticketsAvailableInteger = totalsForTicketValue.get(i).getTicketsAvailableInteger();
                    if (ticketsAvailableInteger != null) {
                        if (ticketsAvailableInteger.intValue() > 0) {
                            if (!hasAvailable) {
                                SectionItem sectionItem = new SectionItem(resources.getString(2131821215).toUpperCase());
                                items.add(sectionItem);
                                hasAvailable = true;
                            }
                            EntryItem entryItem = new EntryItem(totalsForTicketValue.get(i), true);
                            items.add(entryItem);
                        }
                    }

                    // The spacer is added for every index but the last, whether or not that total
                    // produced an entry; e.g. available counts 2, 0, 5 give Section, Entry,
                    // Spacer, Spacer, Entry.
                    if (i < totalsForTicketValue.size() - 1) {
                        SpacerItem spacerItem = new SpacerItem();
                        items.add(spacerItem);
                    }
                }
                // The awaiting pass follows the available pass directly, with no separator between
                // them.
                boolean hasAwaiting = false;
                for (int i = 0; i < totalsForTicketValue.size(); i++) {
                    Number ticketsAwaitingInteger = totalsForTicketValue.get(i).getTicketsAwaitingInteger();
                    if (ticketsAwaitingInteger != null) {
                        if (ticketsAwaitingInteger.intValue() > 0) {
                            if (!hasAwaiting) {
                                SectionItem sectionItem = new SectionItem(resources.getString(2131821203).toUpperCase());
                                items.add(sectionItem);
                                hasAwaiting = true;
                            }
                            EntryItem entryItem = new EntryItem(totalsForTicketValue.get(i), false);
                            items.add(entryItem);
                        }
                    }

                    if (i < totalsForTicketValue.size() - 1) {
                        SpacerItem spacerItem = new SpacerItem();
                        items.add(spacerItem);
                    }
                }
            }
        }

        // Redraws the whole list, since items was replaced rather than edited.
        notifyDataSetChanged();
    }

    /**
     * Resolves the resource id through the given view's resources; a status with no mapping yields
     * null, which the status view shows as empty text.
     */
    private String getStatusLabel(SmartCard sc, View view) {
        String status = sc.getCardStatus();
        Integer messageId = statusLabels.get(status);
        return messageId == null ? null : view.getResources().getString(messageId);
    }
}
