/*
 * Binds Product items into list rows that show a capitalized service description as the card name,
 * plus a line made of company, label and circuit code. The row whose position matches the index
 * from SessionPrefs is drawn as selected. onCreateViewHolder inflates each row and ViewHolder
 * caches its views. onBindViewHolder fills the rows from getItem. Taps go through onItemClicked to
 * the ProductSelectionListener given at construction.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.service.ServiceDetail;

import java.util.Iterator;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class Configuration extends BaseListAdapter {
    private Context context;
    private ProductSelectionListener listener;

    /**
     * Receives the adapter position of the tapped row.
     */
    public static interface ProductSelectionListener {
        void onProductSelected(int i);
    }

    /**
     * Holds the row views, found once per inflated row so that binding does not search the view
     * hierarchy again; a cast throws at construction if a layout id points to a different view
     * type.
     */
    public static final class ViewHolder extends BaseListAdapter.ItemViewHolder {
        final TextView cardCircuit;
        final TextView cardName;
        final View divider;
        final View itemContainer;
        final ImageView selectionIcon;

        public ViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tv_card_name);
            this.cardName = (TextView) findViewById;
            findViewById = view.findViewById(R.id.tv_card_circuit);
            this.cardCircuit = (TextView) findViewById;
            findViewById = view.findViewById(R.id.user_product_selection);
            this.selectionIcon = (ImageView) findViewById;
            findViewById = view.findViewById(R.id.cl_item_user_product);
            this.itemContainer = findViewById;
            findViewById = view.findViewById(R.id.divider);
            this.divider = findViewById;
        }
    }

    public Configuration(Context context, ProductSelectionListener productSelectionListener) {
        this.context = context;
        this.listener = productSelectionListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558614, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Stays empty if the product is null or if reading the service description throws.
        String cardName = "";
        ViewHolder holder = (ViewHolder) viewHolder;
        Product product = (Product) getItem(position);
        if (product != null) {
            Object[] args = new Object[3];
            args[0] = product.getCompany();
            Resources resources;
            String label;
            String lowerCaseLabel;
            // Locale.ROOT keeps the lower-cased label independent of the device language.
            if (context != null && (resources = context.getResources()) != null
                    && (label = resources.getString(2131820684)) != null) {
                lowerCaseLabel = label.toLowerCase(Locale.ROOT);
            } else {
                lowerCaseLabel = null;
            }
            args[1] = lowerCaseLabel;
            args[2] = product.getCircuitCode();
            // For example, company ACME, label Circuit and code 1234 give ACME - circuit 1234.
            String cardCircuit = String.format("%s - %s %s", args);
            try {
                // Only the first service detail is used; an empty list or a null description
                // throws into the catch below.
                String serviceDescription = ((ServiceDetail) product.getServiceDetails().get(0)).getServiceDescription();
                String lowerCaseDescription = serviceDescription.toLowerCase(Locale.ROOT);
                // Capitalize each word of the service description
                Iterator iterator = ((Iterable) StringsKt.split(lowerCaseDescription, new String[]{" "}, false, 0))
                        .iterator();
                String capitalized = "";
                // Each word is capitalized with the device locale and followed by a space, so
                // PREPAID CARD becomes Prepaid Card with a trailing space.
                while (iterator.hasNext()) {
                    String word = (String) iterator.next();
                    capitalized = new StringBuilder().append(capitalized)
                            .append(StringsKt.capitalize(word, Locale.getDefault())).append(' ').toString();
                }
                cardName = capitalized;
            } catch (Exception e) {
                // Without a readable service description the card name stays empty
            }
            holder.cardName.setText(cardName);
            holder.cardCircuit.setText(cardCircuit);
            // The lambda captures this bind's position, and the listener receives it until the row
            // is bound again.
            holder.itemContainer.setOnClickListener(view -> onItemClicked(this, position));
            // Both branches set colour, typeface and icon, so a recycled row never keeps the
            // styling of an earlier item.
            if (SessionPrefs.getSelectedProductIndex(context) == position) {
                holder.cardCircuit.setTextColor(ContextCompat.getColor(context, R.color.darkSkyBlue_text));
                holder.cardName.setTextColor(ContextCompat.getColor(context, R.color.darkSkyBlue_text));
                holder.cardName.setTypeface(holder.cardName.getTypeface(), Typeface.BOLD);
                holder.cardCircuit.setTypeface(holder.cardName.getTypeface(), Typeface.BOLD);
                holder.selectionIcon.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.ic_checkbox_user_products_checked));
            } else {
                holder.cardCircuit.setTextColor(ContextCompat.getColor(context, R.color.darkSlateBlueT_text));
                holder.cardName.setTextColor(ContextCompat.getColor(context, R.color.darkSlateBlueT_text));
                // A null base typeface with NORMAL resets the default face and clears the bold set
                // by the selected branch.
                holder.cardName.setTypeface(null, Typeface.NORMAL);
                holder.cardCircuit.setTypeface(null, Typeface.NORMAL);
                holder.selectionIcon.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.ic_checkbox_user_products_unchecked));
            }
        }
        // The last row hides its divider; INVISIBLE keeps the divider's space, unlike GONE.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
            return;
        }
        holder.divider.setVisibility(View.VISIBLE);
    }

    /**
     * Static and given the adapter explicitly, so the click lambda can forward a tap to the
     * listener.
     */
    public static void onItemClicked(Configuration adapter, int position) {
        adapter.listener.onProductSelected(position);
    }
}
