/*
 * Forwards a row tap to the address callback with the address captured when the row was bound, so
 * a rebound row gets a new instance holding its new address.
 */
package o;

import android.view.View;

import com.ixdebex.model.address.Address;

final class AddressClickListener implements View.OnClickListener {
    private Address address;
    private AddressAdapter.OnAddressClickListener listener;

    AddressClickListener(AddressAdapter.OnAddressClickListener onAddressClickListener, Address address) {
        this.listener = onAddressClickListener;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        this.listener.onAddressClick(this.address);
    }
}
