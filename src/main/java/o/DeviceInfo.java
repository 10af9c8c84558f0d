/*
 * RecyclerView adapter that lists addresses. Each row shows the item's formatted address, and
 * tapping a row reports that row's Address to the listener given at construction. Items come from
 * the base list adapter's getItem and getItemCount.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdebex.model.address.Address;

public final class DeviceInfo extends BaseListAdapter {
    private AddressAdapter.OnAddressClickListener listener;

    public DeviceInfo(AddressAdapter.OnAddressClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131558600, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
        Address address = (Address) getItem(position);
        addressViewHolder.addressText.setText(address.getFormattedAddress());
        // A new AddressClickListener is set on each bind, so a recycled row reports the address it
        // now shows rather than the one it was first bound to.
        addressViewHolder.itemView.setOnClickListener(new AddressClickListener(this.listener, address));
    }

    final class AddressViewHolder extends BaseListAdapter.ItemViewHolder {
        TextView addressText;

        AddressViewHolder(View view) {
            super(view);
            this.addressText = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.search_locations_by_address_text_view);
        }
    }

    @Override
    public final int getItemCount() {
        return super.getItemCount();
    }
}
