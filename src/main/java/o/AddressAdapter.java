/*
 * Shows a list of addresses, one row per item from the base adapter, and each row displays the
 * formatted address text. Tapping a row passes that row's address to the callback given at
 * construction. The tap goes through a click listener that is created again on every bind.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdebex.model.address.Address;

public final class AddressAdapter extends BaseListAdapter {
    private OnAddressClickListener listener;

    public AddressAdapter(OnAddressClickListener onAddressClickListener) {
        this.listener = onAddressClickListener;
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows are inflated with attachToRoot false because RecyclerView adds them to the parent
        // itself.
        return new AddressViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131558599, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int i) {
        AddressViewHolder addressViewHolder = (AddressViewHolder) viewHolder;
        Address address = (Address) getItem(i);
        // A null item leaves the text null, but the row still gets a click listener, and that
        // listener will pass null to the callback.
        String str = null;
        if (address != null) {
            str = address.getFormattedAddress();
        }
        addressViewHolder.addressText.setText(TextFormatter.format(str));
        addressViewHolder.itemView.setOnClickListener(new AddressClickListener(this.listener, address));
    }

    final class AddressViewHolder extends BaseListAdapter.BaseViewHolder {
        TextView addressText;

        AddressViewHolder(View view) {
            super(view);
            this.addressText = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.search_locations_by_address_text_view_history);
        }
    }

    @Override
    public final int getItemCount() {
        return super.getItemCount();
    }

    public interface OnAddressClickListener {
        void onAddressClick(Address address);
    }
}
